/*
 * Base screen that sets up a transparent status bar with dark icons, registers itself with
 * ActivityTaskManager, then hands building to subclasses through initView and processLogic.
 * Subclasses install their layout with setView, optionally wrapped in a RefreshView whose refresh
 * and load-more callbacks move the default_page paging state. Requests, uploads, downloads and
 * loading dialogs are forwarded to the BaseApplication instance with this activity as the default
 * Callback, so each response it receives ends the refresh animations. It also owns one optional
 * countdown timer, cancelled on destroy.
 */
package com.wellanix.basemodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellanix.basemodule.interfaces.CusOnClickListener;
import com.wellanix.basemodule.utils.ActivityTaskManager;
import com.wellanix.basemodule.utils.SystemUtils;
import com.wellanix.basemodule.utils.ViewUtils;
import com.wellanix.basemodule.view.DialogView;
import com.wellanix.basemodule.view.NavigationBar;
import com.wellanix.basemodule.view.NavigationView;
import com.wellanix.basemodule.view.refresh.RefreshView;
import com.wellanix.basemodule.view.refresh.interfaces.OnLoadMoreListener;
import com.wellanix.basemodule.view.refresh.interfaces.OnRefreshListener;
import com.wellanix.basemodule.view.refresh.interfaces.RefreshLayout;
import com.etongdai.module.net.HttpInfo;
import com.etongdai.module.net.callback.Callback;
import com.etongdai.module.net.callback.ProgressCallback;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * <pre>
 *     desc   : Activity 基类
 * </pre>
 */
@SuppressLint("SourceLockedOrientationActivity")
public abstract class BaseActivity extends AppCompatActivity implements CusOnClickListener, Callback, OnRefreshListener, OnLoadMoreListener {

    public static final String CHANNEL_CODE = "channelCode";
    public static final String PROGRESS = "progress";
    public static final String VIDEOINFO = "viedoinfo";
    public static final String DETAIL_URL = "detailUrl";
    /**
     * Created in onCreate before initView runs, so subclasses can use it there.
     */
    public NavigationBar navigationBar;

    /**
     * Holds the transaction of the last push; each push begins a new one.
     */
    protected FragmentTransaction fragmentTransaction;
    protected FragmentManager fragmentManager;
    protected RefreshView mRefreshView;
    /**
     * The content view set by setView: the RefreshView wrapper when refresh is enabled, otherwise
     * the layout itself.
     */
    protected View mView;

    /**
     * True after a pull-to-refresh, false after a load-more.
     */
    protected boolean isRefresh;
    private CountDownTimer countDownTimer;

    /**
     * Page number, reset to 1 on refresh and raised by one on each load-more.
     */
    protected int default_page = 1;
    /**
     * Items per page; setEnableMore compares a result's size against it.
     */
    protected int default_page_size = 10;

    /**
     * Runs from onCreate only while mView is null, after the window flags and navigationBar are
     * set.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs from onCreate after initView, on every creation.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags go in before super.onCreate; from Lollipop the layout extends under a
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Marshmallow, the light status bar flag makes status bar icons dark.
                option = setStatusBarDarkFont(option);
            }
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        ActivityTaskManager.getInstance().add(this);
        navigationBar = new NavigationBar(this);
        // When mView already exists it is detached from its old parent so it can be attached
        // again, and initView is skipped.
        if (null == mView)
            initView(savedInstanceState);
        else {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (null != viewGroup)
                viewGroup.removeView(mView);
        }
        processLogic(savedInstanceState);
    }

    /**
     * 标准黑色文字
     */
    private int setStatusBarDarkFont(int oldSystemUiFlags) {
        //flag常量的值为8192：黑色文字（状态栏）
        int newSystemUiFlags = oldSystemUiFlags;

        //Android6.0版本以上，设置状态栏黑色文字，使用View的systemUiVisibility方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            newSystemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return newSystemUiFlags;

    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // returns.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment, tag);
        ft.commit();
    }

    protected void setTitle(int backId, String backTxt, int titleId, String title) {
        // Does nothing before setView has set mView; clicks on the back view go to this activity's
        // onClick.
        if (null == mView) return;
        mView.findViewById(backId).setOnClickListener(this);
        ((TextView) mView.findViewById(titleId)).setText(title);
    }

    protected RefreshView setView(@LayoutRes int resId, Object object) {
        setView(resId, object, false);
        // Returns mRefreshView even when refresh is off; it is then not part of the layout.
        return mRefreshView;
    }

    protected RefreshView setView(@LayoutRes int resId, Object object, boolean refreshEnabled) {
        // Inflated without a parent; the RefreshView or the window supplies the layout params.
        View view = LayoutInflater.from(this).inflate(resId, null);
        setView(view, object, refreshEnabled);
        return mRefreshView;
    }

    protected RefreshView setView(View view, Object object) {
        setView(view, object, false);
        return mRefreshView;
    }

    protected void setView(View view, Object object, boolean refreshEnabled) {
        // A new RefreshView each call; with refresh enabled it wraps the view and reports both
        // gestures to this activity.
        mRefreshView = new RefreshView(this);
        if (refreshEnabled) {
            mRefreshView.setOnRefreshListener(this);
            mRefreshView.setOnLoadMoreListener(this);
            mRefreshView.addView(view);
            mView = mRefreshView;
        } else {
            mView = view;
        }
        setContentView(mView);
        ViewUtils.inject(object, mView);
        SystemUtils.setNoStatusBarFullMode(this, false);
    }

    public void setEnableMore(int size) {
        if (null == mRefreshView) return;
        // Fewer items than a full page ends load-more, e.g. size 7 with page size 10 gives true; a
        // full page of 10 leaves it on.
        mRefreshView.setNoMoreData(default_page_size > size);
    }

    public int getResColor(int resId) {
        return getResources().getColor(resId);
    }

    public String[] getResArrStr(int resId) {
        return getResources().getStringArray(resId);
    }

    public void push(Fragment fragment) {
        push(fragment, null);
    }

    /**
     * args may be null, as push(fragment) passes; the fragment replaces whatever sits in
     * NavigationView.main.
     */
    public void push(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(NavigationView.main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Each overload fills defaults and ends in the eight-argument request: method 1, cache 3, this
     * as callback, no tag and no loading dialog unless given.
     */
    public void request(String action, HashMap<String, String> params) {
        request(action, 1, 3, params, null, this, null, false);
    }

    public void request(String action, HashMap<String, String> params, Class cls) {
        request(action, 1, 3, params, cls, this, null, false);
    }

    public void request(String action, HashMap<String, String> params, boolean loading) {
        request(action, 1, 3, params, null, this, null, loading);
    }

    public void request(String action, HashMap<String, String> params, Class cls, boolean loading) {
        request(action, 1, 3, params, cls, this, null, loading);
    }

    public void request(String action, HashMap<String, String> params, Object tag) {
        request(action, 1, 3, params, null, this, tag, false);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Object tag) {
        request(action, 1, 3, params, cls, this, tag, false);
    }

    public void request(String action, HashMap<String, String> params, Object tag, boolean loading) {
        request(action, 1, 3, params, null, this, tag, loading);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Object tag, boolean loading) {
        request(action, 1, 3, params, cls, this, tag, loading);
    }

    public void request(String action, HashMap<String, String> params, Callback callback) {
        request(action, 1, 3, params, null, callback, null, false);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Callback callback) {
        request(action, 1, 3, params, cls, callback, null, false);
    }

    public void request(String action, HashMap<String, String> params, Callback callback, boolean loading) {
        request(action, 1, 3, params, null, callback, null, loading);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Callback callback, boolean loading) {
        request(action, 1, 3, params, cls, callback, null, loading);
    }

    public void request(String action, HashMap<String, String> params, Callback callback, Object tag) {
        request(action, 1, 3, params, null, callback, tag, false);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Callback callback, Object tag) {
        request(action, 1, 3, params, cls, callback, tag, false);
    }

    public void request(String action, HashMap<String, String> params, Callback callback, Object tag, boolean loading) {
        request(action, 1, 3, params, null, callback, tag, loading);
    }

    public void request(String action, HashMap<String, String> params, Class cls, Callback callback, Object tag, boolean loading) {
        request(action, 1, 3, params, cls, callback, tag, loading);
    }

    public void request(String action, int method, HashMap<String, String> params, Class cls, Callback callback, Object tag, boolean loading) {
        request(action, method, 3, params, cls, callback, tag, loading);
    }

    public void requestGet(String action, int method, HashMap<String, String> params, Class cls, Callback callback, Object tag, boolean loading) {
        request(action, 2, 3, params, cls, callback, tag, loading);
    }

    /**
     * The cast throws ClassCastException if the app's Application class is not a BaseApplication.
     */
    public void request(String action, int method, int cache, HashMap<String, String> params, Class cls, Callback callback, Object tag, boolean loading) {
        ((BaseApplication) getApplication()).request(this, action, method, cache, params, cls, callback, tag, loading);
    }

    /**
     * Uploads always pass cache value 3.
     */
    public void upFile(String action, int method, MultipartBody file, Class cls, Callback callback, Object tag, boolean loading) {
        ((BaseApplication) getApplication()).upFile(this, action, method, 3, file, cls, callback, tag, loading);
    }

    public void download(String url, String fileName, ProgressCallback callback, Object tag) {
        ((BaseApplication) getApplication()).download(url, fileName, callback, tag);
    }

    /**
     * The dialog comes from the application, and cancelLoading closes it there.
     */
    public DialogView loading(String msg) {
        return ((BaseApplication) getApplication()).loading(this, msg);
    }

    public DialogView loading(int layoutResID) {
        return ((BaseApplication) getApplication()).loading(this, layoutResID);
    }

    public DialogView loading(int layoutResID, DialogView.DialogViewListener listener) {
        return ((BaseApplication) getApplication()).loading(this, layoutResID, listener);
    }

    /**
     * Ends both refresh animations before the application's loading dialog is closed.
     */
    public void cancelLoading() {
        if (null != mRefreshView) {
            mRefreshView.finishRefresh();
            mRefreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).cancelLoading();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(View v, Bundle args) {

    }

    /**
     * With this activity as the default callback, each response ends the refresh animations;
     * overrides should call super to keep that.
     */
    @Override
    public void onSuccess(HttpInfo info) {
        cancelRefresh();
    }

    @Override
    public void onFailure(HttpInfo info) {
        cancelRefresh();
    }

    private void cancelRefresh() {
        if (null != mRefreshView) {
            mRefreshView.finishRefresh();
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page and allows load-more again; no request is issued here, so an
        // override must start it.
        isRefresh = true;
        default_page = 1;
        if (null != mRefreshView) mRefreshView.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only moves the page on; an override must request default_page.
        isRefresh = false;
        default_page++;
    }

    protected void scrollTxt(TextView textView, String label) {
        // A null or empty label shows as empty text.
        textView.setText(TextUtils.isEmpty(label) ? "" : label);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        // A marquee needs a single line and a selected or focused view to scroll.
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    public void countDown(long second, CountDownListener listener) {
        // Seconds to milliseconds with one-second ticks, e.g. 60 gives 60000 ms.
        countDown(second * 1000, 1000, listener);
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    protected void countDown(long millisInFuture, long countDownInterval, CountDownListener listener) {
        // Only one countdown runs: a previous one stops before the new one starts.
        cancelTime();
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // listener is captured here and must not be null.
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        countDownTimer.start();
    }

    protected void cancelTime() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Cleared so a second call, as from onDestroy, does nothing.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so listener calls no longer reach this screen once it is destroyed, then
        // unregisters it.
        cancelTime();
        ActivityTaskManager.getInstance().remove(this);
        super.onDestroy();
    }

    protected void postVideoEvent(boolean isFullScreen) {
        // Finishes the screen whatever isFullScreen is; subclasses can override it.
        finish();
    }
}
