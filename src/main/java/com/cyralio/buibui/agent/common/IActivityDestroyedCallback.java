package com.cyralio.buibui.agent.common;

import android.app.Activity;

/**
 * Activity 销毁时的回调接口类
 *
 */
public interface IActivityDestroyedCallback {

    /**
     * 在当前活跃的 Activity 销毁时触发
     * @param activity 被销毁的 Activity
     * @param current 新的当前活跃的 Activity
     */
    void onActivityDestroyed(Activity activity, Activity current);
}
