/*
 * Binds each comment item into a row: tv_name gets the item's name followed by a full-width colon,
 * and tv_detail gets its content. BaseQuickAdapter calls convert once for each row it binds.
 */
package com.cyralio.buibui.adpter.modeladpter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.ComListData;

import java.util.List;

public class ComListAdapter extends BaseQuickAdapter<ComListData.Res.HomeList, BaseViewHolder> {

    private Context mContext;
    ComListData.Res.HomeList lastBoundItem;
    String iszan;
    TextView tvName;

    public ComListAdapter(Context context, int layoutResId, List<ComListData.Res.HomeList> data) {
        super(layoutResId, data);
        mContext = context;
    }

    int viedoZanNumber = 0;


    @Override
    protected void convert(BaseViewHolder helper, ComListData.Res.HomeList item) {
        // Holds only the item bound most recently and is overwritten by each convert call, so it
        // does not follow any particular row.
        lastBoundItem = item;

        helper.setText(R.id.tv_name,item.getName()+"：")
                .setText(R.id.tv_detail,item.getContent());


    }

}
