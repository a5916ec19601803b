/*
 * Binds nearby-user cards: a VIP badge, a marker for extra pictures, the name, the distance in
 * kilometres, a "sex/age/constellation" line and a cover image. The cover is the first picture, or
 * a placeholder when the user has none. Three child views are registered with the base adapter's
 * child-click dispatch. removeData deletes a card by position, and getKm turns the distance string
 * from meters into kilometres with two decimals.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.BuiMainData;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.UtilsSex;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuiMainAdapter extends BaseQuickAdapter<BuiMainData.Res.HomeList, BaseViewHolder> {
    private Context mContext;
    /**
     * Set in the constructor to the same list passed to the base adapter; removeData removes
     * entries from it.
     */
    List<BuiMainData.Res.HomeList> itemList = new ArrayList<>();
    /**
     * These fields are overwritten on every bind and hold only the last card bound.
     */
    BuiMainData.Res.HomeList rseckillRow;
    ImageView imageView;
    ImageView moreImg;
    ImageView ivCover;
    String iszan;
    TextView tvName;
    int viedoZanNumber = 0;

    /**
     * The data list is kept in itemList as well as passed to the base adapter.
     */
    public BuiMainAdapter(Context context, int layoutResId, List<BuiMainData.Res.HomeList> data) {
        super(layoutResId, data);
        mContext = context;
        itemList = data;
    }

    /**
     * Fills one card; getIs_vip(), getListImage() and getDistance() must all be non-null, because
     * each is dereferenced or parsed here.
     */
    @Override
    protected void convert(BaseViewHolder holder, BuiMainData.Res.HomeList rseckillRow) {
        this.rseckillRow = rseckillRow;
        imageView = holder.getView(R.id.im_vip);
        ivCover = holder.getView(R.id.iv_cover);
        moreImg = holder.getView(R.id.tv_live_back);
        // The badge shows only for "1"; both branches set it, so a recycled card never keeps it.
        if (rseckillRow.getIs_vip().equals("1")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The extra-pictures marker appears from 2 pictures up: 2 shows it, while 1 or 0 hides it.
        if (rseckillRow.getListImage().size() > 1) {
            moreImg.setVisibility(View.VISIBLE);
        } else {
            moreImg.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_name, rseckillRow.getName()).
                setText(R.id.tv_juli, getKm(rseckillRow.getDistance()) + "km").
                setText(R.id.all_name, UtilsSex.getSex(rseckillRow.getGender()) + "/" + rseckillRow.getAge() + "/" + rseckillRow.getConstellation());
        // With at least one picture, the first is loaded straight into the cover; with none, the
        // nodate_bg placeholder is decoded as a bitmap instead.
        if (rseckillRow.getListImage().size() >= 1) {
            Glide.with(mContext).load(ImagUrlUtils.getImag(rseckillRow.getListImage().get(0))).into(ivCover);
        } else {
            // The callback draws into this row's cover, not the shared field, which later binds
            // point at other rows.
            final ImageView cover = ivCover;
            // The placeholder is center-cropped and set as the cover bitmap, without changing the
            // cover's size.
            Glide.with(mContext).asBitmap().load(R.mipmap.nodate_bg).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cover.setImageBitmap(resource);

                }
            });
        }

        // Taps on im_bui, the cover and the name reach the base adapter's item-child click
        // listener.
        holder.addOnClickListener(R.id.im_bui);
        holder.addOnClickListener(R.id.iv_cover);
        holder.addOnClickListener(R.id.tv_name);

    }

    /**
     * position must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException. After
     * removal, notifyItemRemoved is sent and then notifyDataSetChanged redraws every row.
     */
    public void removeData(int position) {
        itemList.remove(position);//删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        notifyDataSetChanged(); //刷新整个列表,建议少用
    }


    /**
     * Turns a meter count in text form into kilometres with two decimals: "1500" becomes "1.50"
     * and "250" becomes "0.25".
     */
    private String getKm(String distance) {

        // Float.parseFloat throws NumberFormatException for text that is not a number and
        // NullPointerException for null.
        float meters = Float.parseFloat(distance);
        Log.i("per======", "" + meters);
        // An exact zero returns "0.00" directly, before the formatter is created.
        if (meters == 0) {
            return "0.00";
        }
        // The "0.00" pattern always prints two decimal places and at least one digit before the
        // point.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(meters / 1000);//format 返回的是字符串
    }

}
