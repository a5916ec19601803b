/*
 * Keeps at most one toast on screen through static shared state. Each show path cancels the toast
 * held in mToast, builds a new one, and schedules runnable to cancel and clear it after a fixed
 * delay. Any earlier pending runnable is removed first, so only the newest toast's timer runs.
 * showWithView also centres the toast and passes it to the base module's ToastUtil.addView with
 * the given view before showing it.
 */
package com.cyralio.buibui.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntDef;

public class ToastUtil {


    private static Toast mToast;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * the cancel timer runs on that thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * Cancels whichever toast is current when it fires. Setting mToast to null lets the next show
     * skip its cancel step.
     */
    private static Runnable runnable = new Runnable() {
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };


    public static void show(Context context, String text) {
        show(context, text, null);
    }

    public static void show(Context context, int text) {
        show(context, context.getResources().getString(text), null);
    }

    /**
     * The int duration is autoboxed, so this call goes to the Integer overload below.
     */
    public static void show(Context context, int text, @Duration int duration) {
        show(context, context.getResources().getString(text), duration);
    }

    /**
     * A null duration falls back to LENGTH_SHORT.
     */
    public static void show(Context context, String text, @Duration Integer duration) {
        if (duration == null) {
            duration = Toast.LENGTH_SHORT;
        }


        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, duration);
        // Removes the timer left by a previous toast so it cannot cancel this new one early.
        mHandler.removeCallbacks(runnable);

        // The delay is 2000 ms for LENGTH_SHORT and 3000 ms for any other value, so LENGTH_LONG
        // gives 3000.
        mHandler.postDelayed(runnable, duration == Toast.LENGTH_SHORT
                ? 2000
                : 3000);
        mToast.show();

    }


    public static void showWithView(Context context, String text, View view) {
        showWithView(context, text, null, view);
    }

    public static void showWithView(Context context, String text, @Duration Integer duration, View view) {
        if (duration == null) {
            duration = Toast.LENGTH_SHORT;
        }


        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        com.wellanix.basemodule.utils.ToastUtil.addView(context, mToast, text, view);
        mHandler.removeCallbacks(runnable);

        mHandler.postDelayed(runnable, duration == Toast.LENGTH_SHORT
                ? 2000
                : 3000);
        mToast.show();
    }


    /**
     * Limits duration arguments to LENGTH_SHORT or LENGTH_LONG for lint checks. Nothing enforces
     * this at runtime.
     */
    @IntDef({Toast.LENGTH_SHORT, Toast.LENGTH_LONG})
    public @interface Duration {

    }

}
