package com.wellanix.basemodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A dialog showing one layout. The listener gets the inflated layout before the dialog is shown,
 * to look up and wire its views. Closes on back; not on an outside tap unless setOutsideClose(true).
 */
public class DialogView extends Dialog {

    public interface DialogViewListener {
        void onView(View view);
    }

    public DialogView(Context context, @LayoutRes int layoutResID, DialogViewListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(view);
        // A layout without its own background gets a white one, so its text stays readable.
        getWindow().setBackgroundDrawable(new ColorDrawable(null == view.getBackground() ? Color.WHITE : Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        if (null != listener) listener.onView(view);
    }

    public DialogView setOutsideClose(boolean close) {
        setCanceledOnTouchOutside(close);
        return this;
    }

    /** Gravity.TOP / Gravity.BOTTOM also stretch the dialog to the full width (a sheet). */
    public DialogView setGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM || vertical == Gravity.TOP) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }
}
