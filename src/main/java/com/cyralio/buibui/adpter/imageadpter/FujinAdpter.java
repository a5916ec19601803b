/*
 * Binds BuiCircleData.Res.HomeList items to cards in a layout the caller supplies. For each item,
 * convert sets the content text, hiding it when empty, along with the name and a like count
 * formatted by ImagUrlUtils.formatPeopleNum. It also picks the icon and text color from is_likes
 * and loads a circle-cropped user image. Type "2" items show the play icon and load video_cover
 * into the main image. Other items load the first entry of their image list, or clear the image
 * when the list is empty.
 */
package com.cyralio.buibui.adpter.imageadpter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.why94.glide.drawable.GlidePlaceholderDrawable;

import java.util.List;

public class FujinAdpter extends BaseQuickAdapter<BuiCircleData.Res.HomeList, BaseViewHolder> {
    private Context mContext;
    /**
     * These view fields are reassigned in each convert call and refer only to the row being bound.
     */
    private ImageView ivImage, imHead;
    private TextView name, zanNum;
    private TextView tv_content;
    private ImageView imZan, iv_paly;
    public FujinAdpter(Context context, int layoutResId, List<BuiCircleData.Res.HomeList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, BuiCircleData.Res.HomeList item) {
        ivImage = holder.getView(R.id.im_content);
        imHead = holder.getView(R.id.id_head);
        imZan = holder.getView(R.id.im_love);
        zanNum = holder.getView(R.id.tv_love);
        iv_paly = holder.getView(R.id.iv_paly);
        holder.addOnClickListener(R.id.im_love);
        tv_content=holder.getView(R.id.tv_content);
        // getContent must not be null. Visibility is set in both branches because a recycled
        // holder may carry the other state.
        if(item.getContent().equals("")){
            tv_content.setVisibility(View.GONE);
        }else {
            tv_content.setVisibility(View.VISIBLE);
        }
        tv_content.setText(item.getContent());
        holder.setText(R.id.tv_name, item.getName());
        // The holder's adapter position sets the main image height in pixels: even positions get
        // 500 and odd ones 650, so position 3 gets 650.
        if (holder.getAdapterPosition() % 2 == 0) {
            ivImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500)); // 该处为固定值
        } else {
            ivImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 650)); // 该处为固定值
        }
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP); // 居中裁剪显示

        // getType must not be null. Only "2" shows the play icon, and it is hidden again for every
        // other type.
        if(item.getType().equals("2")){
            iv_paly.setVisibility(View.VISIBLE);
        }else {
            iv_paly.setVisibility(View.GONE);
        }
        // like_num must parse as a long, or a NumberFormatException stops the bind.
        zanNum.setText(ImagUrlUtils.formatPeopleNum(Long.parseLong(item.getLike_num())));
        // is_likes "1" selects the red icon and its text color. Any other value resets both,
        // because the holder may be reused.
        if (item.getIs_likes().equals("1")) {
            imZan.setImageResource(R.mipmap.ic_dianzanred);
            zanNum.setTextColor(Color.parseColor("#E94639"));
        } else {
            imZan.setImageResource(R.mipmap.ic_dianzan);
            zanNum.setTextColor(Color.parseColor("#515151"));
        }
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.defal_toux);
        Log.i("========","头像地址"+ImagUrlUtils.getImag(item.getUser_litpic()));
        // Exceptions while starting the avatar load are swallowed, so the rest of the row still
        // binds.
        try {
            Glide.with(mContext)
                    .load(ImagUrlUtils.getImag(item.getUser_litpic())).apply(options)
                    .dontAnimate()
                    .into(imHead);
        } catch (Exception e) {
        }
        if (item.getType().equals("2")) {
            // A video's cover loads whatever its image list holds; an empty cover name fails to
            // the placeholder.
            if (item.getVideo_cover() != null) {
                try {
                    // The cover name passes through ImagUrlUtils.getImag twice before Glide loads
                    // it, with icon_kbai as the placeholder.
                    Glide.with(mContext)
                            .load(ImagUrlUtils.getImag(ImagUrlUtils.getImag(item.getVideo_cover())))
                            .placeholder(new GlidePlaceholderDrawable(mContext.getResources(), R.mipmap.icon_kbai))
                            .dontAnimate()
                            .centerCrop()
                            .into(ivImage);
                } catch (Exception e) {

                }
            }

        } else {
            // getListImage must not be null, and only its first entry is shown.
            if (item.getListImage().size() >= 1) {
                try {
                    Glide.with(mContext)
                            .load(ImagUrlUtils.getImag(ImagUrlUtils.getImag(item.getListImage().get(0))))
                            .placeholder(new GlidePlaceholderDrawable(mContext.getResources(), R.mipmap.icon_kbai))
                            .dontAnimate()
                            .centerCrop()
                            .into(ivImage);
                } catch (Exception e) {

                }
            } else {
                // A card without pictures shows none, not those of the card this view showed before.
                Glide.with(mContext).clear(ivImage);
            }
        }
        // These child clicks, together with the one for im_love, reach the base adapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.id_head);
        holder.addOnClickListener(R.id.tv_name);
        holder.addOnClickListener(R.id.tv_content);
        holder.addOnClickListener(R.id.im_content);
    }
}
