/*
 * Builds a drop-down PopupWindow holding a vertical list of text rows, each of which closes the
 * popup and starts one activity. Only type 2 adds rows; any other type leaves the popup empty.
 * show anchors it under the attach view, aligned to its end edge, and hide dismisses it.
 */
package com.cyralio.buibui.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyralio.buibui.activity.SysMessageAct;
import com.cyralio.buibui.activity.more.SettingAct;

/**
 * A popup menu that drops down under a title bar. Type 2 is the conversation list's menu:
 * system messages and settings.
 */
public class Menu {

    private final Activity activity;
    private final View attach;
    private final PopupWindow popup;

    public Menu(Activity activity, View attach, int type) {
        this.activity = activity;
        this.attach = attach;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (type == 2) {
            addItem(list, "系统消息", SysMessageAct.class);
            addItem(list, "设置", SettingAct.class);
        }
        // The fourth argument makes the popup focusable, so it takes input while open; together
        // with the background set next and outside-touchable, a tap outside closes it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setElevation(ScreenUtil.dp2px(activity, 4));
    }

    private void addItem(LinearLayout list, String text, Class<? extends Activity> target) {
        TextView item = new TextView(activity);
        int h = ScreenUtil.dp2px(activity, 20), v = ScreenUtil.dp2px(activity, 12);
        item.setPadding(h, v, h, v);
        item.setText(text);
        item.setTextSize(15);
        item.setTextColor(Color.parseColor("#333333"));
        // Dismisses first so the popup is no longer open over this activity when the user comes
        // back to it.
        item.setOnClickListener(view -> {
            hide();
            activity.startActivity(new Intent(activity, target));
        });
        list.addView(item);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show() {
        // Gravity.END lines the popup's end edge up with the anchor's end edge, with no extra
        // offset.
        popup.showAsDropDown(attach, 0, 0, Gravity.END);
    }

    public void hide() {
        popup.dismiss();
    }
}
