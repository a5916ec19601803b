package com.wellanix.basemodule.utils;

import android.os.Looper;
import android.util.Log;

/**
 * Catches uncaught exceptions and reports them to an ExeceptionHandler. A crash on a background
 * thread is reported and the app keeps running; one on the main thread is reported and then handed
 * to the previous default handler (the main loop cannot go on).
 */
public class ErrorLog {

    public interface ExeceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    public static synchronized void install(ExeceptionHandler handler) {
        if (installed) return;
        installed = true;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("ErrorLog", "uncaught in " + thread.getName(), throwable);
            if (null != handler) {
                try {
                    handler.handlerException(thread, throwable);
                } catch (Throwable ignored) {
                    // the reporter itself must not crash the thread again
                }
            }
            if (thread == Looper.getMainLooper().getThread() && null != previous) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static synchronized void uninstall() {
        if (!installed) return;
        installed = false;
        Thread.setDefaultUncaughtExceptionHandler(previous);
        previous = null;
    }
}
