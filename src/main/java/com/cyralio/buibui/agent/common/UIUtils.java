package com.cyralio.buibui.agent.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * APK 应用工具类
 *
 */
public final class UIUtils {

    /**
     * 获取当前 Activity 的全屏状态
     *
     * @param activity Activity 实例
     * @return {@code true} 全屏，{@code false} 非全屏
     */
    public static boolean isActivityFullscreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Masking tests only the FLAG_FULLSCREEN bit, so other window flags do not affect the
        // result.
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
