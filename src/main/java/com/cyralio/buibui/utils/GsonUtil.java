package com.cyralio.buibui.utils;

import com.google.gson.Gson;

/**
 * The app's shared Gson, used to parse server replies and to store the session's beans.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getDefaultGson() {
        return GSON;
    }
}
