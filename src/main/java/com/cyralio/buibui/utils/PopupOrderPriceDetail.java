/*
 * A focusable popup that inflates a layout into a full-width panel and shows it centered just
 * above an anchor view. The constructor measures the content once and stores its size, which
 * showUp() then uses to place the popup on screen.
 */
package com.cyralio.buibui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyralio.buibui.R;

public class PopupOrderPriceDetail extends PopupWindow {
    private int popupHeight;
    private int popupWidth;
    public PopupOrderPriceDetail(Activity context, int size, boolean isInsurance) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout item = new LinearLayout(context);

        View mView = null;
        // Inflating with a parent attaches the layout to it and returns the parent, so mView is
        // the LinearLayout that holds the inflated layout.
        mView = inflater.inflate(R.layout.layout_circle_comment, item);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setContentView(mView);
        // Zero specs mean UNSPECIFIED, so the stored size is the content's natural size,
        // independent of the MATCH_PARENT window width.
        mView.measure(0,0);

        popupHeight = mView.getMeasuredHeight();
        popupWidth = mView.getMeasuredWidth();
    }


    /**
     * 显示popupWindow,以某个View的某个SubView作为锚点  这里还设置了其偏移量
     */
    public void showUp(View v) {
        int[] location = new int[2];
        //获得view在屏幕中的位置 这里计算偏移量
        v.getLocationOnScreen(location);
        // Example: an anchor at x=100, y=500 and 200 wide with a 300 by 120 popup gives x = 100 +
        // 100 - 150 = 50 and y = 500 - 120 = 380, so the popup's bottom edge sits on the anchor's
        // top edge.
        this.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }


}
