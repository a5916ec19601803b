package com.cyralio.buibui.applicatione;

import android.content.Context;
import android.content.Intent;

import com.cyralio.buibui.activity.WebViewAct;
import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.wellanix.basemodule.BaseApplication;
import com.wellanix.basemodule.BaseData;

/**
 * The app's Application: gives static access to itself and opens in-app web pages.
 * EventBus is used through EventBus.getDefault(), so nothing is set up for it here.
 */
public class BuiBuiApplicatione extends BaseApplication {

    private static BuiBuiApplicatione instance;

    public static BuiBuiApplicatione instance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /** Opens url in the app's web page screen, titled title. */
    public void webView(String title, String url) {
        Intent intent = new Intent(this, WebViewAct.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** The base request engine's global error: the session is no longer valid, so sign in again. */
    @Override
    public void newGlobalError(Context context, BaseData info) {
        AppSessionEngine.clearUser();
        AppSessionEngine.clearToken();
        Intent intent = new Intent(this, LoginAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
