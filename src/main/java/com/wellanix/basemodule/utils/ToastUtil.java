/*
 * Shows one toast at a time: each call cancels the toast held in mToast, builds a new one, and
 * schedules runnable on mHandler to cancel and clear it after 2 or 3 seconds. showWithView also
 * centers the toast and adds a caller's view through addView. All calls share the static toast,
 * handler and runnable.
 */
package com.wellanix.basemodule.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @Description Toast工具类
 */
public class ToastUtil {

    public @interface Duration {
    }


    private static Toast mToast;
    /**
     * Created when the class loads, so it posts to the Looper of the thread that first uses
     * ToastUtil.
     */
    private static Handler mHandler = new Handler();
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    public static void show(Context context, String text) {
        ToastUtil.show(context, text, null);
    }

    public static void show(Context context, int resId) {
        ToastUtil.show(context, context.getResources().getString(resId), null);
    }

    public static void show(Context context, int resId, int duration) {
        ToastUtil.show(context, context.getResources().getString(resId), duration);
    }



    /**
     * A null duration means Toast.LENGTH_SHORT; any other value is passed to Toast.makeText as is.
     */
    public static void show(Context context, String text, @Duration Integer duration) {
        int myDuration;
        if (duration == null) {
            myDuration = Toast.LENGTH_SHORT;
        } else {
            myDuration = duration;
        }
        // Cancelling the shown toast first makes the new text replace it instead of queueing
        // behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, myDuration);
        // Removing the pending cancel first keeps an earlier toast's timer from closing this one
        // early. LENGTH_SHORT gets 2000 ms; anything else gets 3000 ms.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, myDuration == Toast.LENGTH_SHORT ? 2000 : 3000);
        mToast.show();
    }

    public static void showWithView(Context context,
                                    String text,  View view) {
        ToastUtil.showWithView(context, text, null, view);
    }

    public static void showWithView(Context context, String text, @Duration Integer duration, View view) {
        int myDuration;
        if (duration == null) {
            myDuration = Toast.LENGTH_SHORT;
        } else {
            myDuration = duration;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, myDuration);
        // Centered on screen, unlike show(), which keeps the default position.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //添加view到toast中，可以在toast上显示图片
        addView(context, mToast, text, view);
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, myDuration == Toast.LENGTH_SHORT ? 2000 : 3000);
        mToast.show();
    }

    /**
     * Adds view to the toast's layout, after its text. From Android 11 (target SDK 30) a text
     * toast has no view: one is built with the text. A view shown before is still in the earlier
     * toast's layout, so it is taken out first.
     */
    public static void addView(Context context, Toast toast, String text, View view) {
        // The toast's existing view is cast to LinearLayout, so any other view type fails here.
        LinearLayout toastView = (LinearLayout) toast.getView();
        if (toastView == null) {
            toastView = new LinearLayout(context);
            TextView textView = new TextView(context);
            textView.setText(text);
            toastView.addView(textView);
            toast.setView(toastView);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        toastView.addView(view);
    }

}
