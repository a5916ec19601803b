/*
 * Shows picked videos in a list, each row showing a frame grabbed from its video, and reports taps
 * on a row's image or its delete icon to one listener. The adapter holds the caller's list of
 * video paths by reference. upData swaps that list and deletData removes from it, and both call
 * notifyDataSetChanged so every visible row is bound again. getItemCount and onBindViewHolder work
 * as a pair: an empty list gives one row with a placeholder image, and a non-empty list gives
 * exactly one row per path.
 */
package com.cyralio.buibui.adpter.imageadpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyralio.buibui.R;
import com.cyralio.buibui.utils.Head_dowload;

import java.util.ArrayList;

public class SelectedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the constructor and replaced by upData, without being copied here, so changes the
     * caller makes to the same list appear at the next rebind.
     */
    private ArrayList<String> mDatas = null;
    private Context mContext;

    /**
     * The context is used for every Glide call and is cast to Activity when a frame is saved, so
     * it must be an Activity.
     */
    public SelectedVideoAdapter(Context context, ArrayList<String> Datas) {
        mContext = context;
        mDatas = Datas;
    }

    /*
    刷新数据
     */
    public void upData(ArrayList<String> arrayList) {
        this.mDatas = arrayList;
        notifyDataSetChanged();
    }

    /*
   删除数据
    */
    public void deletData(int posation) {
        // remove(int) throws IndexOutOfBoundsException when posation is outside 0 to size−1. The
        // full refresh rebinds the remaining rows, so each click listener captures its new
        // position.
        this.mDatas.remove(posation);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_publish_shop_item, parent, false);

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated row.
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageView iv = holder.itemView.findViewById(R.id.item_shop_pic);
        ImageView ivDele = holder.itemView.findViewById(R.id.iv_delete);
        // The frame load of the row's earlier video is cleared, so it cannot land on this row.
        Glide.with(mContext).clear((SimpleTarget<?>) iv.getTag(R.id.item_shop_pic));
        // True for every row of a non-empty list, because getItemCount then returns the list size.
        // It is false only for row 0 of an empty list.
        if (position < mDatas.size()) {
            // The returned target is stored as the view's tag, so the next bind of this view can
            // clear it before starting a new load.
            iv.setTag(R.id.item_shop_pic, Glide.with(mContext).asBitmap()
                    //截取视频在该时间点（微秒）的帧
                    .frame(1000000L)
                    .load(mDatas.get(position))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            iv.setImageBitmap(resource);

                            // Each frame that loads is also saved through Head_dowload.saveImage.
                            // The cast throws ClassCastException if mContext is not an Activity.
                            Head_dowload.saveImage((Activity) mContext, resource);
                        }
                    }));
            ivDele.setVisibility(View.VISIBLE);
        } else {
            // Placeholder for an empty list; the delete icon is hidden because there is no path to
            // remove.
            Glide.with(mContext)
                    .load(R.mipmap.ic_selimg)
                    .centerCrop()
                    .into(iv);
            ivDele.setVisibility(View.GONE);
        }
        // position is captured when the row is bound, and the listener receives it with the list's
        // current size. A tap does nothing while no listener is set.
        ivDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerImage != null) {
                    listenerImage.onClick(position, mDatas.size());
                }
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerImage != null) {
                    listenerImage.imgInfoClick(position, mDatas.size());
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // Example: size 0 gives count 1, which is returned. Size 3 gives count 4, which is over 1,
        // so 3 is returned.
        int count = mDatas.size() == 0 ? 1 : mDatas.size() + 1;
        if (count > 1) {
            return mDatas.size();
        }
        return count;
    }


    // 3：对外设置监听器的方法
    public void setOnImageClickListener(OnItemClickListener listener) {
        // Rows read listenerImage when they are tapped, so a listener set after binding takes
        // effect without a rebind.
        this.listenerImage = listener;
    }

    //  2:决定了activity/fragment中所要实现的方法
    public interface OnItemClickListener {
        /**
         * Called from the delete icon; imgInfoClick is called from the image. Both receive the
         * bound position and the list size at tap time.
         */
        public void onClick(int position, int listSize);

        public void imgInfoClick(int position, int listSize);
    }

    // 1:点击回调监听器
    public OnItemClickListener listenerImage;
}
