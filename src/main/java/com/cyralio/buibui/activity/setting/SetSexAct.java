/*
 * Lets the user pick one of two sex options, shows the choice by swapping icon images, and saves
 * it to the server. The starting choice comes from the "str" intent extra. Taps on the two rows
 * update the sex code and label fields together, and the button posts the code. Only after the
 * server confirms does it update the cached session user info, post a UserEdEvbus event and close
 * the screen.
 */
package com.cyralio.buibui.activity.setting;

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
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetSexAct extends BaseActivity {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.ll_nan)
    LinearLayout llNan;
    @BindView(R.id.ll_nv)
    LinearLayout llNv;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.bt_nicknext)
    Button btNicknext;
    @BindView(R.id.im_nan)
    ImageView imNan;
    @BindView(R.id.im_nv)
    ImageView imNv;
    /**
     * Raw value of the "str" extra. Only "男" and "女" are matched; any other value keeps the field
     * defaults and the icons as the layout sets them.
     */
    String currentSex;
    /**
     * Code sent to the server: 1 goes with "男" and 2 with "女". Every branch that sets it also sets
     * sexStr, so the two stay in step.
     */
    int sex=1;
    String sexStr="男";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_sexact);
        ButterKnife.bind(this);
        xTablayout.setText("");
        currentSex=getIntent().getStringExtra("str");
        // The "男" branch changes no fields, because the defaults already hold 1 and "男"; it only
        // sets the icons.
        if(currentSex.equals("男")){
            setNanOrNv(1);
        }else if(currentSex.equals("女")){
            sex=2;
            sexStr="女";
            setNanOrNv(2);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Row taps change only local state and icons. Nothing reaches the server until the button
     * calls save().
     */
    @OnClick({R.id.backLl, R.id.ll_nan, R.id.ll_nv, R.id.bt_nicknext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.ll_nan:
                sex=1;
                sexStr="男";
                setNanOrNv(1);
                break;
            case R.id.ll_nv:
                sex=2;
                sexStr="女";
                setNanOrNv(2);
                break;
            case R.id.bt_nicknext:
               save();
                break;
        }
    }

    /**
     * Highlights one icon: 1 selects the first pair of images, and any other value (here 2)
     * selects the second. The parameter shadows the field, so the field is not read here.
     */
    private void setNanOrNv(int sex) {
        if (sex == 1) {
            imNan.setImageResource(R.mipmap.ic_setnan);
            imNv.setImageResource(R.mipmap.w_nv);
        } else {
            imNan.setImageResource(R.mipmap.w_nan);
            imNv.setImageResource(R.mipmap.ic_setnv);
        }
    }

    /**
     * The code is sent as text, e.g. 2 becomes "2". On failure the screen stays open with a
     * message.
     */
    private void save(){
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.GEND, "" + sex);
        RequestManager.getInstance().publicPostMap(SetSexAct.this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(),"网络错误,请稍后重试");
            }

            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(),"修改成功");
                // Keeps the cached session record in line with the code just saved, using the same
                // string form that was sent.
                AppSessionEngine.getMynUserInfo().res.getHomeLists().setGender(""+sex);
                // Posts the label and code for any registered subscriber before the screen closes.
                EventBus.getDefault().post(new UserEdEvbus("6",sexStr,""+sex));
                finish();
            }
        });
    }
}
