package com.wellanix.basemodule.utils;

import android.app.Activity;

/**
 * The set of live activities (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy; finishAll() closes them all, e.g. on sign-out). It is PswActTaskManager's single
 * instance, which already offers add/remove/finishAll.
 */
public final class ActivityTaskManager {

    private ActivityTaskManager() {
    }

    public static PswActTaskManager<Activity> getInstance() {
        return PswActTaskManager.getInstance();
    }
}
