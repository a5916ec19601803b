package com.cyralio.buibui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 单位转换类
 *
 */
public class TDevice {


    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static float spToPx(Resources r,float spValue){
        DisplayMetrics dm = r.getDisplayMetrics();
         // Uses the sp scale, which follows the user's font size setting, not only screen density.
         return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue, dm);
    }

    //DIP 转化为 PX
    public static float dipToPx(Resources r,float dipValue){
        DisplayMetrics dm = r.getDisplayMetrics();
        // Example: at density 2.0, 10 dp becomes 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue, dm);
    }

    //PX 转化为 DIP
    public static float pxTodip(Resources r,float pxValue){
        DisplayMetrics dm = r.getDisplayMetrics();
        // Example: at density 2.0, 20 px becomes 10 dp.
        return pxValue / dm.density;
    }



}
