package com.cyralio.buibui.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneUtile {
    public static String getModel(){
        String model = android.os.Build.MODEL;
        return  model;
    }

    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand;
    }


    /**
     * Returns the ANDROID_ID setting when the device has a telephony service, and an empty string
     * when it has none.
     */
    public static String getIMEI(Context ctx) {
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
