package com.wellanix.basemodule.utils;

import android.content.Context;

/**
 * Small string settings kept in the app's SharedPreferences file "share_param".
 */
public class ShareParamUtils {

    private static final String FILE = "share_param";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** null when nothing is stored under key. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
