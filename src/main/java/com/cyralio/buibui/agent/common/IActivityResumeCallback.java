package com.cyralio.buibui.agent.common;

import android.app.Activity;

/**
 * Activity 恢复时的回调接口类
 *
 */
public interface IActivityResumeCallback {

    /**
     * 在当前活跃的 Activity 恢复时触发
     * @param activity 新的当前活跃的 Activity
     */
    void onActivityResume(Activity activity);
}
