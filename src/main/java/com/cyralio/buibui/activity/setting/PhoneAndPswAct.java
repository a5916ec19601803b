/*
 * Shows the account's phone number, partly masked, and leads to the screen for binding a new one.
 * The number is read from the cached profile in onResume, so it is refreshed on returning from
 * that screen.
 */
package com.cyralio.buibui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.utils.AppSessionEngine;

public class PhoneAndPswAct extends BaseActivity {

    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_jiancha)
    LinearLayout llJiancha;
    @BindView(R.id.tv_wt)
    TextView tvWt;
    @BindView(R.id.bt_login)
    Button btLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acount_anquan);
        ButterKnife.bind(this);
        xTablayout.setText("账户手机");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The cached profile must be non-null with its res and home lists filled, or this line
        // fails.
        MyInfoData myInfoData = AppSessionEngine.getMynUserInfo();
        String mobile = myInfoData.res.getHomeLists().getPhone();
        // Keeps the first three characters and everything from the eighth on; for example,
        // 13812345678 becomes 138****5678. A number shorter than seven characters makes substring
        // throw.
        String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        //设置手机号
        tvPhone.setText(maskNumber + " ");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.backLl, R.id.xTablayout, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.xTablayout:
                break;

            case R.id.bt_login:
                // Opens the rebinding screen without finishing this one.
                startActivity(new Intent(this, BIndPhoneAct.class));
                break;


        }
    }
}
