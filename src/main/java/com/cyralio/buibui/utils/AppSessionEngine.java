package com.cyralio.buibui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.MyInfoData;

/**
 * The signed-in session: token, user id, the user's profile (stored as JSON), the last known
 * location and the two privacy switches. Kept in SharedPreferences so it survives a restart.
 */
public class AppSessionEngine {

    private static final String PREFS = "app_session";
    private static final String TOKEN = "token";
    private static final String UID = "uid";
    private static final String USER_INFO = "user_info";
    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String ADDRESS = "address";
    private static final String ADDRESS_QU = "address_qu";
    private static final String DW = "dw";
    private static final String TX = "tx";

    private static SharedPreferences prefs() {
        return BuiBuiApplicatione.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getToken() {
        return get(TOKEN, "");
    }

    public static void setToken(String token) {
        put(TOKEN, token);
    }

    public static String getUid() {
        return get(UID, "");
    }

    public static void setUid(String uid) {
        put(UID, uid);
    }

    /** The stored profile, or null when nobody is signed in. */
    public static MyInfoData getMynUserInfo() {
        String json = get(USER_INFO, null);
        return json == null ? null : GsonUtil.getDefaultGson().fromJson(json, MyInfoData.class);
    }

    public static void setMynUserInfo(MyInfoData info) {
        put(USER_INFO, GsonUtil.getDefaultGson().toJson(info));
    }

    public static String getLat() {
        return get(LAT, "");
    }

    public static void setLat(String lat) {
        put(LAT, lat);
    }

    public static String getLon() {
        return get(LON, "");
    }

    public static void setLon(String lon) {
        put(LON, lon);
    }

    public static String getAddress() {
        return get(ADDRESS, "");
    }

    public static void setAddress(String address) {
        put(ADDRESS, address);
    }

    /** "city,district". */
    public static String getAddressQu() {
        return get(ADDRESS_QU, "");
    }

    public static void setAddressQu(String addressQu) {
        put(ADDRESS_QU, addressQu);
    }

    /** Location privacy switch: "2" = on (hide the location), "1" = off. */
    public static String getDw() {
        return get(DW, "1");
    }

    public static void setDw(String dw) {
        put(DW, dw);
    }

    /** Contacts privacy switch: "2" = on, "1" = off. */
    public static String getTx() {
        return get(TX, "1");
    }

    public static void setTx(String tx) {
        put(TX, tx);
    }

    /** Forgets the signed-in user (profile and id). */
    public static void clearUser() {
        prefs().edit().remove(USER_INFO).remove(UID).apply();
    }

    public static void clearToken() {
        prefs().edit().remove(TOKEN).apply();
    }

    /** Forgets the whole session, switches and location included. */
    public static void clear() {
        prefs().edit().clear().apply();
    }
}
