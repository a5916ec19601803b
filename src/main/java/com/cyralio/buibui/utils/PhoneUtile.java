/*
 * Static readers for the device model, brand and Android ID.
 */
package com.cyralio.buibui.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneUtile {
    public static String getModel(){
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    /**
     * Reads ANDROID_ID from system settings, then returns it only when a telephony service exists
     * on this device and an empty string otherwise.
     */
    public static String getAndroidId(Context ctx) {
        String id = android.provider.Settings.System.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            return id;
        } else {
            return "";
        }
    }
}
