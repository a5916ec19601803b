/*
 * Shows two switches on the privacy settings screen and keeps them in step with two flags held by
 * AppSessionEngine. onCreate binds the views and attaches listeners that store "2" when a switch
 * is turned on and "1" when it is turned off. onResume then reads both flags back and sets each
 * switch from them, so the screen shows the stored values each time it comes to the foreground.
 * The back row finishes the activity.
 */
package com.cyralio.buibui.activity.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.suke.widget.SwitchButton;
import com.cyralio.buibui.R;
import com.cyralio.buibui.utils.AppSessionEngine;

public class AnquanAct extends BaseActivity {


    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.switch_buttontow)
    SwitchButton switchButtontow;

    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.xTablayout)
    TextView xTablayout;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yssetting);
        ButterKnife.bind(this);

        xTablayout.setText("隐私设置");


        // The first switch is logged as the contacts switch and the second as the location switch;
        // both map on to "2" and off to "1", and showSwitches reads the same encoding back.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    Log.i("=====通讯录","开启");
                    AppSessionEngine.setTx("2");
                }else {
                    Log.i("=====通讯录","关闭");
                    AppSessionEngine.setTx("1");
                }
            }
        });


        switchButtontow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    Log.i("=====定位","开启");
                    AppSessionEngine.setDw("2");
                }else {
                    Log.i("=====定位","关闭");
                    AppSessionEngine.setDw("1");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the flags again on every resume picks up changes made to them while this screen
        // was in the background.
        showSwitches();
    }

    /**
     * Only the exact value "1" shows a switch as off; any other stored value, such as "2" or an
     * unexpected string, shows it as on. getTx and getDw must not return null here, or equals
     * throws.
     */
    private void showSwitches() {
        if (AppSessionEngine.getTx().equals("1")){
            switchButton.setChecked(false);
        }else {
            switchButton.setChecked(true);
        }
        if (AppSessionEngine.getDw().equals("1")){
            switchButtontow.setChecked(false);
        }else {
            switchButtontow.setChecked(true);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.backLl, R.id.xTablayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
               finish();
                break;
            // The title is bound for clicks but does nothing when clicked.
            case R.id.xTablayout:
                break;

        }
    }
}
