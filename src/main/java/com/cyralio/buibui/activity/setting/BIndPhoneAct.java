/*
 * Rebinds the account to a new phone number in two server steps. The send-code button checks the
 * entered number and posts it to the bind endpoint; on success a countdown shows the seconds left.
 * The confirm button checks the number and requires a non-empty code, then posts the old number
 * from the cached profile together with the code and the new number. On success the cached profile
 * is updated, the session is cleared and the user is sent to the login screen; server errors on
 * either call leave the screen unchanged.
 */
package com.cyralio.buibui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.TelNumMatch;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

public class BIndPhoneAct extends BaseActivity {

    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.edphone)
    EditText edphone;
    @BindView(R.id.sendcode)
    Button sendcode;
    @BindView(R.id.edsms)
    EditText edsms;
    @BindView(R.id.sendcodes)
    TextView sendcodes;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.bt_login)
    Button btLogin;

    /**
     * The cached profile read in onCreate; submitNewPhone reads the old number from it and writes
     * the new number into it.
     */
    MyInfoData myInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_newphone);
        ButterKnife.bind(this);
        // This cached profile supplies the current number in submitNewPhone, so it must be non-null
        // with res and home lists filled.
        myInfoData = AppSessionEngine.getMynUserInfo();
        xTablayout.setText("绑定新手机号");
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.backLl, R.id.xTablayout, R.id.sendcode, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.xTablayout:
                break;
            case R.id.bt_login:
                // Both inputs are trimmed, so a code made only of spaces counts as empty and is
                // rejected below.
                String newPhone = edphone.getText().toString().trim();
                String smsCode = edsms.getText().toString().trim();
                // Each check stops at its first failure and shows a toast; no request is sent
                // until both checks pass.
                if (!TelNumMatch.isValidPhoneNumber(newPhone)) {
                    ToastUtil.show(this, "请输入正确手机号!");
                    return;
                }

                if (smsCode.equals("")) {
                    ToastUtil.show(this, "请输入验证码!");
                    return;
                }
                submitNewPhone(newPhone,smsCode);
                break;
            case R.id.sendcode:
                String phoneStr = edphone.getText().toString().trim();
                if (!TelNumMatch.isValidPhoneNumber(phoneStr)) {
                    ToastUtil.show(this, "请输入正确手机号!");
                    return;
                }
                // The image code is sent as an empty string.
                getPhonecode("",phoneStr);

                break;


        }
    }

    private void getPhonecode( String tupianCode,String phoneStr) {
        final HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put(UrlConstant.PHONE, phoneStr);
        mapParams.put(UrlConstant.V_CODE, tupianCode);//验证码
        //发送验证码
        RequestManager.getInstance().publicPostMap(this, mapParams, UrlConstant.BINNEWPHONE, new RequestListener<String>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(String s) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                countDown();

            }
        });
    }
    private void countDown() {
        // onTick turns the remaining milliseconds into whole seconds: for example, 59999 ms gives
        // 59999 / 1000 = 59 and shows "59s".
        countDown(Constants.COUNT_DOWN, new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                sendcode.setClickable(false);
                sendcodes.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Makes the send button clickable again once the countdown ends.
                sendcode.setClickable(true);
                sendcode.setText(getString(R.string.reSend));
            }
        });
    }

    private void submitNewPhone(String newPhone,String smsCode){
        final HashMap<String, String> mapParams = new HashMap<>();
        // Y_PHONE carries the number from the cached profile and PHONE the newly entered one, sent
        // alongside the SMS code.
        mapParams.put(UrlConstant.Y_PHONE, myInfoData.res.getHomeLists().getPhone());
        mapParams.put(UrlConstant.CODE, smsCode);//验证码
        mapParams.put(UrlConstant.PHONE, newPhone);
        //提交更换手机号
        RequestManager.getInstance().publicPostMap(this, mapParams, "Useracc/userPhoneAccount", new RequestListener<String>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(String s) {
                // The new number is written into the cached profile and saved before the session
                // is cleared. The login screen is then started and this activity finished, so
                // pressing back does not return here.
                myInfoData.res.getHomeLists().setPhone(newPhone);
                AppSessionEngine.setMynUserInfo(myInfoData);
                ToastUtil.show(getBaseContext(),"更换成功,请重新登录");
                AppSessionEngine.clearUser();
                startActivity(new Intent(getApplicationContext(), LoginAct.class));
                BIndPhoneAct.this.finish();
            }
        });
    }
}
