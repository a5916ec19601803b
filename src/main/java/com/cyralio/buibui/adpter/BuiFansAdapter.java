/*
 * Binds friend entries into rows that show the name, a "sex/age/constellation" line and a round
 * Glide avatar. It also registers four child views with the base adapter's child-click dispatch.
 * The fields record the views and item of the most recent bind only.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.FrendBean;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.UtilsSex;

import java.util.List;

public class BuiFansAdapter extends BaseQuickAdapter<FrendBean.ListDate.ListDateInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * Overwritten on each bind, so it always holds the item bound last, not a selected one.
     */
    FrendBean.ListDate.ListDateInfo lastBoundItem;
    ImageView imageView;
    String iszan;
    TextView tvName;
    int viedoZanNumber = 0;
    /**
     * Keeps its own context because the Glide load in convert needs one.
     */
    public BuiFansAdapter(Context context,int layoutResId, List<FrendBean.ListDate.ListDateInfo> data) {
        super(layoutResId, data);
        mContext=context;
    }
    /**
     * The info line joins three values with "/": an age of "22" and a constellation of "Leo" give
     * "<sex text>/22/Leo".
     */
    @Override
    protected void convert(BaseViewHolder holder, FrendBean.ListDate.ListDateInfo item) {
        this.lastBoundItem = item;
        holder.setText(R.id.tv_name, item.getName()).
                setText(R.id.all_name, UtilsSex.getSex(item.getGender())+"/"+item.getAge()+"/"+item.getConstellation());
        imageView = holder.getView(R.id.clock);
        RequestOptions options = new RequestOptions()
                .circleCrop();
        Glide.with(mContext).load(ImagUrlUtils.getImag(item.getLitpic())).apply(options).into(imageView);
        // Taps on the info line, the delete button, the name and the avatar are all reported
        // through the base adapter's item-child click listener.
        holder.addOnClickListener(R.id.all_name);
        holder.addOnClickListener(R.id.txt_delete);
        holder.addOnClickListener(R.id.tv_name);
        holder.addOnClickListener(R.id.clock);
    }

}
