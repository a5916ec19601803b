package com.wellanix.basemodule.utils;

import android.util.Log;

/**
 * Error log: the arguments joined into one line; a Throwable argument also prints its stack trace.
 */
public class LogUtils {

    private static final String TAG = "basemodule";

    public static void e(Object... objs) {
        StringBuilder sb = new StringBuilder();
        Throwable throwable = null;
        if (null != objs) {
            for (Object o : objs) {
                if (o instanceof Throwable && null == throwable) throwable = (Throwable) o;
                sb.append(o);
            }
        }
        Log.e(TAG, sb.toString(), throwable);
    }
}
