package com.cyralio.buibui.agent.common;

import android.app.Activity;

/**
 * Activity 暂停时的回调接口类
 *
 */
public interface IActivityPauseCallback {

    /**
     * 在当前活跃的 Activity 暂停时触发
     * @param activity 新的当前活跃的 Activity
     */
    void onActivityPause(Activity activity);
}
