/*
 * Binds each Wtdata.Res.HomeList item to a row of the layout the caller supplies, writing its
 * title into tv_wt. That layout must contain a view with the id tv_wt.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.Wtdata;

import java.util.List;

public class WtAdapter extends BaseQuickAdapter<Wtdata.Res.HomeList, BaseViewHolder> {
    private Context mContext;

    public WtAdapter(Context context, int layoutResId, List<Wtdata.Res.HomeList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Wtdata.Res.HomeList item) {
        holder.setText(R.id.tv_wt, item.getTitle());
    }
}
