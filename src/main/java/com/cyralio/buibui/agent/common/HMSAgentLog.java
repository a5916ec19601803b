package com.cyralio.buibui.agent.common;

import android.util.Log;

/**
 * Log helper of the HMS agent classes; every line goes to logcat under the tag "HMSAgent".
 */
public final class HMSAgentLog {

    private static final String TAG = "HMSAgent";

    private HMSAgentLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
