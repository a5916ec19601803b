/*
 * Signs the user in with a phone number and an SMS code, or skips the form when a stored token and
 * profile already exist. sendCode posts the number to Useracc/sendSms and, on a 200 reply, keeps
 * the button locked through a countdown. login posts number and code to Useracc/login, saves the
 * token and profile in AppSessionEngine, and calls enter. enter logs in to the IM SDK with the
 * account id, opens NickAct or MainActivity, and finishes this screen. Both requests treat a reply
 * that cannot be parsed as a failure.
 */
package com.cyralio.buibui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.utils.ActivityTaskManager;
import com.cyralio.buibui.MainActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.DemoLog;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.TelNumMatch;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

/**
 * Launcher and sign-in: phone number plus SMS code. A saved session goes straight to the main
 * screen; a new account without a nickname goes on to the sign-up steps (NickAct).
 */
public class LoginAct extends BaseActivity {

    private static final String TAG = "LoginAct";

    private EditText edphone;
    private EditText edsms;
    private Button sendcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens left from the signed-out session (e.g. after a phone change) are closed.
        ActivityTaskManager.getInstance().finishAll();
        super.onCreate(savedInstanceState);
        MyInfoData my = AppSessionEngine.getMynUserInfo();
        // A stored session counts only when the token is non-empty and the profile reaches down to
        // getHomeLists, which enter needs for the id; anything less falls through to the form.
        if (!TextUtils.isEmpty(AppSessionEngine.getToken()) && my != null && my.res != null
                && my.res.getHomeLists() != null) {
            // fresh is false here, so a restored session goes to MainActivity even when the stored
            // name is empty.
            enter(my, false);
            // Returning here skips setContentView, so the form fields stay null on this path and
            // none of the handlers below can run.
            return;
        }
        setContentView(R.layout.act_login);
        edphone = findViewById(R.id.edphone);
        edsms = findViewById(R.id.edsms);
        sendcode = findViewById(R.id.sendcode);
        sendcode.setOnClickListener(v -> sendCode());
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    /**
     * Left empty because onCreate sets the layout and the listeners itself.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void sendCode() {
        String phone = edphone.getText().toString().trim();
        // The trimmed number is checked by TelNumMatch before any request, so an invalid number
        // never reaches the server.
        if (!TelNumMatch.isValidPhoneNumber(phone)) {
            ToastUtil.show(this, "请输入正确手机号!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PHONE, phone);
        // The button is locked before the request so a second tap cannot send another SMS while
        // one is in flight; every failure path unlocks it.
        sendcode.setClickable(false);
        RequestManager.getInstance().publicPostMap(this, params, "Useracc/sendSms", new RequestListener<String>() {
            @Override
            public void onComplete(String s) {
                BaseData data = parse(s, BaseData.class);
                // Only code "200" counts as sent. A null parse or any other code unlocks the
                // button and shows the server's info text, or a default message when info is
                // empty.
                if (data == null || !"200".equals(data.code)) {
                    sendcode.setClickable(true);
                    ToastUtil.show(getBaseContext(), data != null && !TextUtils.isEmpty(data.info) ? data.info : "验证码发送失败!");
                    return;
                }
                // The countdown drives the button label. Example: with 59500 ms left, onTick shows
                // "59s", because the integer division drops the remainder.
                countDown(Constants.COUNT_DOWN, new CountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendcode.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Only onFinish unlocks the button, so it stays locked for the whole
                        // countdown.
                        sendcode.setClickable(true);
                        sendcode.setText(getString(R.string.reSend));
                    }
                });
            }

            @Override
            public void onError(String err) {
                sendcode.setClickable(true);
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }

    private void login() {
        String phone = edphone.getText().toString().trim();
        String code = edsms.getText().toString().trim();
        if (!TelNumMatch.isValidPhoneNumber(phone)) {
            ToastUtil.show(this, "请输入正确手机号!");
            return;
        }
        // code was trimmed, so a code made only of spaces also counts as empty.
        if (code.equals("")) {
            ToastUtil.show(this, "请输入验证码!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PHONE, phone);
        params.put(UrlConstant.CODE, code);
        RequestManager.getInstance().publicPostMap(this, params, "Useracc/login", new RequestListener<String>() {
            @Override
            public void onComplete(String s) {
                MyInfoData data = parse(s, MyInfoData.class);
                // Success needs code 200 plus res and getHomeLists. These are the fields that
                // enter and the stored-session check in onCreate read, so a half-filled reply is
                // never saved.
                if (data == null || !"200".equals(data.code) || data.res == null || data.res.getHomeLists() == null) {
                    ToastUtil.show(getBaseContext(), data != null && !TextUtils.isEmpty(data.info) ? data.info : "验证码错误!");
                    return;
                }
                // Token and profile are saved before enter, so later screens and the next launch
                // can find the session.
                AppSessionEngine.setToken(data.res.getToken());
                AppSessionEngine.setMynUserInfo(data);
                enter(data, true);
            }

            @Override
            public void onError(String err) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }

    /**
     * Signs in to IM as the account's id, then opens the sign-up steps (a fresh login without a
     * nickname) or the main screen, and closes this one.
     */
    private void enter(MyInfoData my, boolean fresh) {
        // The account id is used as both the session uid and the IM user id.
        String uid = my.res.getHomeLists().getId();
        AppSessionEngine.setUid(uid);
        // The IM login runs on its own and its result is only logged; the navigation below does
        // not wait for it.
        TIMManager.getInstance().login(uid, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "IM login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "IM login: " + uid);
            }
        });
        boolean noName = TextUtils.isEmpty(my.res.getHomeLists().getName());
        // Example: a fresh login with an empty name goes to NickAct; a fresh login with a name, or
        // any restored session, goes to MainActivity.
        startActivity(new Intent(this, fresh && noName ? NickAct.class : MainActivity.class));
        finish();
    }

    /**
     * Returns null instead of throwing when Gson cannot parse the body, so callers only need a
     * null check.
     */
    private static <T> T parse(String json, Class<T> cls) {
        try {
            return GsonUtil.getDefaultGson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
