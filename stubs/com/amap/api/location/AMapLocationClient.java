// Stand-in for AMap location's AMapLocationClient (the served one gets no fix without AMap's service): reports the
// newest position Android's LocationManager knows, with an address from Android's Geocoder, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Of the option, only isNeedAddress is read here; interval, location mode and once-only
     * settings have no effect, unlike the AMap client, which locates by them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** One fix per call. */
    public void startLocation() {
        AMapLocation loc = locate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(loc);
        });
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only cached last-known positions are read and no new fix is requested, so with no
            // cached position on the device the result is always the no-position failure.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        if (best == null) return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no position");
        AMapLocation loc = new AMapLocation(best);
        if (option.isNeedAddress()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    loc.setCountry(or(a.getCountryName()));
                    loc.setProvince(or(a.getAdminArea()));
                    loc.setCity(or(a.getLocality()));
                    loc.setDistrict(or(a.getSubLocality()));
                    loc.setStreet(or(a.getThoroughfare()));
                    loc.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                }
            } catch (java.io.IOException ignored) {
                // no address: the fix is reported without one
            }
        }
        return loc;
    }

    private static String or(String s) {
        return s == null ? "" : s;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation loc = new AMapLocation("");
        loc.setErrorCode(code);
        loc.setErrorInfo(info);
        return loc;
    }
}
