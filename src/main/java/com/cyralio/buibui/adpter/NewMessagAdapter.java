/*
 * Binds NewMessagedat.ListDate.ListDateInfo records to rows of two types, using comment_one for
 * type 1 and comment_tow for type 2. convert fills the parts both types share: a circle-cropped
 * header image, the name, a date and time built from create_time, and the timer_tv view, shown
 * only when is_read is "1". It then loads the content image for the row's type. Child clicks on
 * the header, name, image, content and date are registered so the base adapter's child-click
 * listener receives them.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.NewMessagedat;
import com.cyralio.buibui.utils.DateSm;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.weight.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewMessagAdapter extends BaseMultiItemQuickAdapter<NewMessagedat.ListDate.ListDateInfo, BaseViewHolder> {
    /**
     * These view fields are reassigned on every convert call, so they point only at the views of
     * the row most recently bound.
     */
    ImageView header, dtImage;
    TextView tvname, tvData,plConetnt, dzConten;
    FrameLayout frameLayout;
    private BuiCircleAdapter.IItemChildClickListener mListener;
    private ItemOffsetDecoration itemOffsetDecoration;
    RecyclerView images;
    ImageView iv_paly;
    /**
     * listImage starts as an empty list and is replaced by each row's n_litpic list in convert.
     */
    List<String> list= Arrays.asList();
    List<String> listImage=new ArrayList<>(list);
    public NewMessagAdapter(List<NewMessagedat.ListDate.ListDateInfo> data, Context context) {
        super(data);
        // Sets the inherited mContext that the Glide calls in convert use.
        mContext = context;
        // Each item's type must be 1 or 2 so that its row can be inflated from one of these
        // layouts.
        addItemType(1, R.layout.comment_one);
        addItemType(2, R.layout.comment_tow);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewMessagedat.ListDate.ListDateInfo homeList) {
        header = baseViewHolder.getView(R.id.im_header);
        tvname = baseViewHolder.getView(R.id.tv_name);
        tvData = baseViewHolder.getView(R.id.tv_date);
        TextView reCir=baseViewHolder.getView(R.id.timer_tv);
        // Registering these ids lets the base adapter route taps on the views to its item-child
        // click listener.
        baseViewHolder.addOnClickListener(R.id.im_header);
        baseViewHolder.addOnClickListener(R.id.tv_name);
        baseViewHolder.addOnClickListener(R.id.imageconet);
        baseViewHolder.addOnClickListener(R.id.tv_content);
        baseViewHolder.addOnClickListener(R.id.tv_date);
        RequestOptions options = new RequestOptions()
                .circleCrop();
        Glide.with(mContext)
                .load(ImagUrlUtils.getImag(homeList.getLitpic()))
                .apply(options)
                .placeholder(R.mipmap.nodate_bg)
                .into(header);
        tvname.setText(homeList.getName());
        // create_time must parse as a long, or a NumberFormatException is thrown. The same
        // timestamp is formatted with DateSm modes "1" and "2", and the two results are joined
        // with a space.
        tvData.setText(DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "1")+" "+DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "2"));
        dtImage = baseViewHolder.getView(R.id.imageconet);
        listImage=ImagUrlUtils.getimagList(homeList.getN_litpic());
        // is_read must not be null. Both branches set visibility because a recycled holder may
        // still show the previous row's state.
        if(homeList.getIs_read().equals("1")){
            reCir.setVisibility(View.VISIBLE);
        }else {
            reCir.setVisibility(View.GONE);
        }
        // Type 1 rows show the content in two text views and the first n_litpic image, or no
        // image when that list is empty. Other rows show the video cover.
        if (baseViewHolder.getItemViewType() == 1) {
            plConetnt = baseViewHolder.getView(R.id.tv_vontent);
            plConetnt.setText(homeList.getContent());
            TextView tv_content=baseViewHolder.getView(R.id.tv_content);
            tv_content.setText(homeList.getContent());
            Glide.with(mContext)
                    .load(listImage.isEmpty() ? null : ImagUrlUtils.getImag(listImage.get(0)))
                    .into(dtImage);
        }else {
            // Type 2 rows load video_cover after passing it through ImagUrlUtils.getImag.
            Glide.with(mContext)
                    .load(ImagUrlUtils.getImag(homeList.getVideo_cover()))
                    .into(dtImage);
        }
    }
    public void setItemChildListener(BuiCircleAdapter.IItemChildClickListener listener) {
        this.mListener = listener;
    }

}
