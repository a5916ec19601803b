package com.wellanix.basemodule.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellanix.basemodule.interfaces.CusOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a bottom tab bar, built in code: the fragment container (id {@link #main}) fills
 * the space above a row of tabs (icon over label). Tapping a tab selects it and calls the
 * listener's onClick(tabView, args); the tab's position is the tab view's tag.
 */
public class NavigationView extends LinearLayout {

    /** Id of the fragment container above the tab bar. */
    public static int main = View.generateViewId();

    private static final int TEXT_SIZE_SP = 12;

    private final LinearLayout bar;
    private final List<LinearLayout> tabs = new ArrayList<>();
    private int[] icons, selectIcons;
    private int color = Color.DKGRAY, selectColor = Color.BLACK;
    private int selectedTxtSize = TEXT_SIZE_SP;
    private int current = -1;
    private CusOnClickListener listener;

    public NavigationView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        container.setId(main);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(activity);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
    }

    /**
     * @param barHeight bar height in px
     * @param iconRes   / selectIcon / descs: one entry per tab
     * @param colorID   label colour, selectColor that of the selected tab (colour values)
     */
    public View initView(int barHeight, int[] iconRes, int[] selectIcon, String[] descs, int colorID, int selectColor,
                         CusOnClickListener listener) {
        this.icons = iconRes;
        this.selectIcons = selectIcon;
        this.color = colorID;
        this.selectColor = selectColor;
        this.listener = listener;
        bar.removeAllViews();
        tabs.clear();
        if (null == bar.getParent()) addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        else bar.getLayoutParams().height = barHeight;
        for (int i = 0; i < descs.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            ImageView icon = new ImageView(getContext());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(icon, new LayoutParams(size, size));
            TextView label = new TextView(getContext());
            label.setText(descs[i]);
            label.setGravity(Gravity.CENTER);
            tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(v -> changeBarListener(position, null));
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        current = -1;
        if (!tabs.isEmpty()) changeBarStatus(0);
        return this;
    }

    /** Background drawable of the tab bar. */
    public void setBarResource(int resourceID) {
        bar.setBackgroundResource(resourceID);
    }

    /** Background colour of the tab bar. */
    public void setBgColor(int color) {
        bar.setBackgroundColor(color);
    }

    /** Label size (sp) of the selected tab; the others use 12 sp. */
    public void selectedTxtSize(int size) {
        selectedTxtSize = size;
        if (current >= 0) changeBarStatus(current);
    }

    /** Selects the tab and tells the listener, as a tap does. */
    public void changeBarListener(int position, Bundle bundle) {
        if (position < 0 || position >= tabs.size()) return;
        changeBarStatus(position);
        if (null != listener) listener.onClick(tabs.get(position), bundle);
    }

    /** Shows the tab as selected (icon, colour, size) without telling the listener. */
    public void changeBarStatus(int position) {
        if (position < 0 || position >= tabs.size()) return;
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            LinearLayout tab = tabs.get(i);
            int[] res = selected ? selectIcons : icons;
            if (null != res && i < res.length && 0 != res[i]) ((ImageView) tab.getChildAt(0)).setImageResource(res[i]);
            TextView label = (TextView) tab.getChildAt(1);
            label.setTextColor(selected ? selectColor : color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTxtSize : TEXT_SIZE_SP);
        }
    }
}
