/*
 * Shows the selected images followed by one add tile, in activity_publish_shop_item rows.
 * Positions below the list size show an image with its delete icon. The position after the last
 * image shows the ic_selimg tile without one. Taps on the picture or the delete icon go, with the
 * position and the current list size, to the OnItemClickListener set by setOnImageClickListener.
 */
package com.cyralio.buibui.adpter.imageadpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyralio.buibui.R;
import com.cyralio.buibui.utils.ImagUrlUtils;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the list object passed in, not a copy, so deletData removes from that same list.
     */
    private ArrayList<String> mDatas;
    public OnItemClickListener listenerImage;
    public SelectedImageAdapter(Context context, ArrayList<String> Datas) {
        mContext = context;
        mDatas = Datas;
    }
    public void upData(ArrayList<String> arrayList) {
        this.mDatas = arrayList;
        notifyDataSetChanged();
    }
    public void deletData(int posation) {
        // This throws IndexOutOfBoundsException for a position outside the list. The whole list is
        // redrawn because every later position, and the add tile, shifts.
        this.mDatas.remove(posation);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_publish_shop_item, parent, false);
        // A plain anonymous ViewHolder; its views are looked up again on each bind.
        return new RecyclerView.ViewHolder(inflate) {
        };
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView iv = holder.itemView.findViewById(R.id.item_shop_pic);
        ImageView ivDele=holder.itemView.findViewById(R.id.iv_delete);
        // A position equal to the list size is the add tile.
        if (position < mDatas.size()) {
            Log.i("ppppppp" ,"touxiangaa"+ImagUrlUtils.getImag(mDatas.get(position)));
            Glide.with(mContext).load(ImagUrlUtils.getImag(mDatas.get(position))).centerCrop().into(iv);
            ivDele.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(R.mipmap.ic_selimg).centerCrop().into(iv);
            ivDele.setVisibility(View.GONE);
        }
            // Listeners are set on every bind, so each one sees the position it was bound at. On
            // the add tile the delete icon is gone, and a picture tap arrives as
            // imgInfoClick(size, size).
            ivDele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listenerImage != null) {
                        listenerImage.imgDeleonClick(position,mDatas.size());
                    }
                }
            });
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listenerImage != null) {
                        listenerImage.imgInfoClick(position,mDatas.size());
                    }
                }
            });
        }
    @Override
    public int getItemCount() {
       // The add tile is counted while the total stays at 8 or below. With 0 images the count is
       // 1, with 7 it is 8, and with 8 images 9 exceeds 8, so the count is 8 with no tile.
       int item =mDatas.size() != 0?mDatas.size()+1:  1 ;
       if(item>8){
           return mDatas.size();
       }
       return item;
    }
    // 在实现此类里面创建一个监听回调接口
    public interface OnItemClickListener {
        void imgInfoClick(int id,int size);
        void imgDeleonClick(int id,int size);
        void select();
    }
    // 在RecyclerView里面提供设置监听器的方法
    public void setOnImageClickListener(OnItemClickListener listener) {
        this.listenerImage = listener;
    }
}
