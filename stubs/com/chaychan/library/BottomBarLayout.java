// Stand-in for chaychan BottomBarLayout: a horizontal bar of tab items that can show a red
// notification dot on the item at a given position (showNotify / hideNotify).
package com.chaychan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class BottomBarLayout extends LinearLayout {
    private final Set<Integer> notified = new HashSet<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        dotPaint.setColor(0xFFFF3B30);
    }

    public void showNotify(int position) {
        if (notified.add(position)) {
            invalidate();
        }
    }

    public void hideNotify(int position) {
        if (notified.remove(position)) {
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int position : notified) {
            View item = position < getChildCount() ? getChildAt(position) : null;
            if (item == null || item.getVisibility() != VISIBLE) {
                continue;
            }
            // The dot sits at the top right of the item's middle, near where an icon would be.
            float cx = item.getLeft() + item.getWidth() / 2f + radius * 4;
            float cy = item.getTop() + radius * 2;
            canvas.drawCircle(cx, cy, radius, dotPaint);
        }
    }
}
