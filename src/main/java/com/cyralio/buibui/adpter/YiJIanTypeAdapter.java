/*
 * Reuses ChannelAdapter's single-choice behavior with a category cell that shows only model.data
 * and draws the checked state on its TextView.
 */
package com.cyralio.buibui.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.ChannelModel;

/**
 * The feedback / report categories, single choice. Each cell shows the category name (data).
 * The first cell starts checked.
 */
public class YiJIanTypeAdapter extends ChannelAdapter {

    @Override
    protected int layout() {
        return R.layout.item_yijian_type;
    }

    @Override
    protected void bind(View item, ChannelModel model, boolean on) {
        TextView tvType = item.findViewById(R.id.tv_type);
        tvType.setText(String.valueOf(model.data));
        tvType.setTextColor(Color.parseColor(on ? "#E9274F" : "#333333"));
        // At density 2 the corner is 32 px and the border rounds to 2 px.
        float density = item.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * density);
        bg.setColor(on ? Color.parseColor("#FDECEF") : Color.parseColor("#F5F5F5"));
        // When off, the border takes the fill color, so it does not show, yet the cell keeps the
        // same size in both states.
        bg.setStroke(Math.round(density), Color.parseColor(on ? "#E9274F" : "#F5F5F5"));
        tvType.setBackground(bg);
    }
}
