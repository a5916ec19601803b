/*
 * Serves as the app's base Application: onCreate installs a crash handler and a network-state
 * listener, and onTerminate removes both. request and upFile send async HTTP calls through
 * OkHttpUtil, add an Authorization header from token, and can show a loading dialog that is closed
 * once the reply arrives. A successful reply is read as BaseData, and if its msg equals "1" it
 * goes to the subclass's newGlobalError instead of the caller's callback. On failure, a shortened
 * toast is shown and then the callback's onFailure runs. All loading calls share the single
 * mDialogUtils, so only the latest dialog is tracked.
 */
package com.wellanix.basemodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.cyralio.buibui.state.NetInfo;
import com.cyralio.buibui.state.NetworkStateListener;
import com.wellanix.basemodule.net.state.NetworkStateReceiver;
import com.wellanix.basemodule.utils.DialogUtils;
import com.wellanix.basemodule.utils.ErrorLog;
import com.wellanix.basemodule.utils.LogUtils;
import com.wellanix.basemodule.utils.ToastUtil;
import com.wellanix.basemodule.view.DialogView;
import com.etongdai.module.net.HttpInfo;
import com.etongdai.module.net.OkHttpUtil;
import com.etongdai.module.net.OkHttpUtilInterface;
import com.etongdai.module.net.callback.Callback;
import com.etongdai.module.net.callback.ProgressCallback;
import com.etongdai.module.net.interceptor.ParamInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;

/**
 * <pre>
 *     desc   : Application基类
 * </pre>
 */
@SuppressWarnings("unchecked")
public abstract class BaseApplication extends MultiDexApplication implements ErrorLog.ExeceptionHandler {

    /**
     * Read at each request and upFile call; a null or empty value sends no Authorization header.
     */
    public String token;
    public static String word;

    /**
     * Holds at most one loading dialog: each loading overload first dismisses the current one, and
     * cancelLoading sets this back to null.
     */
    protected DialogUtils mDialogUtils;

    /**
     * Kept so onTerminate removes the same instance; it is non-null only after
     * initNetworkStateListener has run.
     */
    private NetworkStateListener networkStateListener;

    private void initNetworkStateListener() {
        NetworkStateReceiver.registerNetworkStateReceiver(this);
        networkStateListener = new NetworkStateListener() {
            @Override
            public void onNetworkState(boolean isNetworkAvailable, NetInfo netInfo) {
                LogUtils.e("isNetworkAvailable:", isNetworkAvailable, " | netInfo:", netInfo);
            }
        };
        NetworkStateReceiver.addNetworkStateListener(networkStateListener);
    }

    @Override
    public void handlerException(final Thread thread, final Throwable throwable) {
        // Posts to the main looper, so logging runs on the main thread whichever thread threw.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    //以下用来捕获程序崩溃异常
                    throwable.printStackTrace();
                    LogUtils.e("exception~thread:", thread, " | throwable:", throwable);
                } catch (Throwable ex) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Passes this as the handler, so crashes reach handlerException.
        ErrorLog.install(this);
        initNetworkStateListener();
    }

    @Override
    public void onTerminate() {
        // Unregisters only if registration happened in onCreate.
        if (null != networkStateListener) {
            NetworkStateReceiver.removeNetworkStateListener(networkStateListener);
            NetworkStateReceiver.unRegisterNetworkStateReceiver(this);
        }
        ErrorLog.uninstall();
        super.onTerminate();
    }

    public HashMap<String, String> getHeader(String token) {
        HashMap<String, String> headers = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so neither adds the header.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        return headers;

    }

    public BaseApplication request(Context context, String action, int method, int type, HashMap<String, String> params, Class cls, Callback callback, Object tag, boolean loading) {
        // Shows the dialog before sending; response or onFailure later dismisses it.
        if (loading) loading(context, R.layout.default_loading);
        // Actions containing "addr" get the "buibui.server" system property base (or its default)
        // plus "app/server/" put in front, e.g. "addr/list" becomes base + "app/server/addr/list";
        // any other action is used as given.
        action = action.contains("addr") ? System.getProperty("buibui.server", "http://127.0.0.1:8099/") + "app/server/" + action : action;
        HttpInfo.Builder builder = HttpInfo.Builder().setAction(action).addParams(params)
                .setClass(cls);
        builder.addHeads(getHeader(token));
        HttpInfo httpInfo = builder.build();

        List<Interceptor> interceptors = new ArrayList<>();
        ParamInterceptor paramInterceptor = new ParamInterceptor();
        interceptors.add(paramInterceptor);
        OkHttpUtilInterface okHttpUtilInterface = OkHttpUtil.Builder().setCacheType(type).
                addExceptionInterceptor(ParamInterceptor.ExceptionInterceptor).build(tag);
        // Only a method value of 2 sends a GET; any other value sends a POST.
        switch (method) {
            case 2:
                LogUtils.e("get");
                Log.i("----------", httpInfo.getUrl());
                okHttpUtilInterface.doGetAsync(httpInfo, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        response(context, info, callback);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        cancelLoading();
                        String msg = info.getRetDetail();
                        // Messages longer than 12 characters are cut to their first 12, so a
                        // 20-character message shows characters 0 to 11; null or empty messages
                        // are passed as they are.
                        ToastUtil.show(getBaseContext(), !TextUtils.isEmpty(msg) && msg.length() > 12 ? msg.substring(0, 12) : msg);
                        callback.onFailure(info);
                    }
                });
                break;
            default:
                // The POST log line adds the params, because POST does not put them in the URL.
                Log.i("----------", httpInfo.getUrl() + httpInfo.getParams());
                okHttpUtilInterface.doPostAsync(httpInfo, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        response(context, info, callback);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        cancelLoading();
                        String msg = info.getRetDetail();
                        ToastUtil.show(getBaseContext(), !TextUtils.isEmpty(msg) && msg.length() > 12 ? msg.substring(0, 12) : msg);
                        callback.onFailure(info);
                    }
                });
                break;
        }
        return this;
    }

    private void response(Context context, HttpInfo info, Callback callback) throws IOException {
        // Dismisses the dialog first, so it closes whichever branch handles the reply.
        cancelLoading();
        // Only reading the reply is guarded, so the callback gets any reply once.
        BaseData obj = null;
        try {
            obj = info.getRetDetail(BaseData.class);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Writing "1".equals(...) keeps a null msg from throwing; a reply that fails to parse
        // leaves obj null and goes to callback.onSuccess.
        if (obj != null && "1".equals(obj.info)) {
            newGlobalError(context, obj);
        } else {
            callback.onSuccess(info);
        }
    }

    /**
     * Receives replies whose msg is "1"; for these, the caller's callback is not called.
     */
    public abstract void newGlobalError(Context context, BaseData info);

    public void download(String url, String fileName, ProgressCallback callback, Object tag) {
        HttpInfo httpInfo = HttpInfo.Builder()
                .addDownloadFile(url, fileName, callback)
                .build();
        // Downloads get a read timeout of 60, no loading dialog and no Authorization header;
        // progress is reported through the callback.
        OkHttpUtil.Builder().setReadTimeout(60).build(tag).doDownloadFileAsync(httpInfo);
    }

    /**
     * Each loading overload replaces the tracked dialog, so only the newest one can be cancelled.
     */
    public DialogView loading(Context context, String msg) {
        cancelLoading();
        mDialogUtils = new DialogUtils(context);
        return mDialogUtils.loading(msg);
    }

    public DialogView loading(Context context, int layoutResID) {
        cancelLoading();
        mDialogUtils = new DialogUtils(context);
        return mDialogUtils.loading(layoutResID);
    }

    public DialogView loading(Context context, int layoutResID, DialogView.DialogViewListener listener) {
        cancelLoading();
        mDialogUtils = new DialogUtils(context);
        return mDialogUtils.loading(layoutResID, listener);
    }

    /**
     * Clearing the field makes repeat calls do nothing.
     */
    public void cancelLoading() {
        if (null != mDialogUtils) {
            mDialogUtils.cancelLoading();
            mDialogUtils = null;
        }
    }

    /**
     * Follows the same flow as request's POST branch, but sends a multipart body and always posts,
     * whatever method is.
     */
    public BaseApplication upFile(Context context, String action, int method, int type, MultipartBody file, Class cls, Callback callback, Object tag, boolean loading) {
        if (loading) loading(context, R.layout.default_loading);
        action = action.contains("addr") ? System.getProperty("buibui.server", "http://127.0.0.1:8099/") + "app/server/" + action : action;
        HttpInfo.Builder builder = HttpInfo.Builder().setAction(action).addMoudle(file)
                .setClass(cls);
        builder.addHeads(getHeader(token));
        HttpInfo httpInfo = builder.build();
        OkHttpUtilInterface okHttpUtilInterface = OkHttpUtil.Builder()
                .setCacheType(type)
                .addExceptionInterceptor(ParamInterceptor.ExceptionInterceptor)
                .build(tag);

        okHttpUtilInterface.doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                response(context, info, callback);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                cancelLoading();
                String msg = info.getRetDetail();
                ToastUtil.show(getBaseContext(), !TextUtils.isEmpty(msg) && msg.length() > 12 ? msg.substring(0, 12) : msg);
                callback.onFailure(info);
            }
        });
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解决方法数超过65536出现错误
        MultiDex.install(this);

    }
}
