package com.wellanix.basemodule.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class SystemUtils {

    /** true: full screen with the status bar hidden; false: the status bar is shown. */
    public static void setNoStatusBarFullMode(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
