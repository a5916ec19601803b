// Stand-in for androidkun XTabLayout: a horizontal strip of text tabs with an underline under the
// selected one, kept in step with a ViewPager (titles from its adapter's getPageTitle).
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF24AD9D;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Tab selectedTab;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private OnTabSelectedListener listener;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    /**
     * Only page selection is handled, so the underline jumps to the new tab when a page settles;
     * the library's indicator follows the pager's scroll offset while swiping.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size()) {
                selectTab(tabs.get(position));
            }
        }
    };

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final int position;
        private final TextView view;

        private Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No custom XML attributes are read, so text colours, text size and the indicator are fixed,
     * unlike the library, which styles its tabs from its xTab attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        listener = onTabSelectedListener;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** One tab per page of the pager's adapter; selecting a tab shows its page and vice versa. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager == null) {
            removeAllTabs();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void removeAllTabs() {
        removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int pad = (int) (12 * density);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView text = new TextView(getContext());
            CharSequence title = pagerAdapter.getPageTitle(i);
            text.setText(title == null ? "" : title);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(NORMAL_COLOR);
            text.setPadding(pad, (int) (8 * density), pad, (int) (8 * density));
            text.setSingleLine(true);
            final Tab tab = new Tab(i, text);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            // Each tab gets an equal share of the width in a plain LinearLayout and the strip
            // never scrolls, unlike the library's scrollable HorizontalScrollView mode, so many or
            // long titles get no extra room.
            addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        int current = viewPager.getCurrentItem();
        if (current < tabs.size()) {
            selectTab(tabs.get(current));
        }
    }

    private void selectTab(Tab tab) {
        if (tab == selectedTab) {
            if (tab != null && listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        for (Tab t : tabs) {
            boolean on = t == tab;
            t.view.setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
            t.view.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
        if (viewPager != null && tab != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (listener != null) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            if (tab != null) {
                listener.onTabSelected(tab);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab == null) {
            return;
        }
        TextView v = selectedTab.view;
        float textWidth = v.getPaint().measureText(v.getText().toString());
        float center = v.getLeft() + v.getWidth() / 2f;
        float half = Math.min(textWidth, v.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - 2 * density, center + half, getHeight(), indicatorPaint);
    }
}
