// Stand-in for Tencent TUIKit 4.x TitleBarLayout: a plain bar with a centred title and a right-hand button.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView title;
    private final TextView right;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new TextView(context);
        right.setText("+");
        right.setTextColor(Color.parseColor("#333333"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        right.setGravity(Gravity.CENTER);
        addView(right, new LayoutParams(dp(40), dp(40)));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This stub sets only the centred title and has no left back group, unlike TUIKit's
     * TitleBarLayout, whose setTitle also takes a position (left, middle or right).
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
