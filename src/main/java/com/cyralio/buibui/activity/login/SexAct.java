/*
 * Last step of the sign-up flow. The user picks male (1) or female (2), which is marked in UserUp
 * and swaps the two icons. The next button then posts birthday, nickname and gender to the save
 * endpoint. On success the same values are copied into the cached MyInfoData, the nickname is
 * pushed to the IM profile, and MainActivity opens while this screen closes. On failure a
 * network-error toast appears and the screen stays, so the user can tap next again. The UserUp
 * arrives under "data" from BirAct, already holding the nickname and birth date.
 */
package com.cyralio.buibui.activity.login;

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
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.cyralio.buibui.MainActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.bean.UserUp;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.DemoLog;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

public class SexAct extends BaseActivity {

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.bt_nicknext)
    Button btNicknext;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.im_nan)
    ImageView imNan;
    @BindView(R.id.im_nv)
    ImageView imNv;
    @BindView(R.id.ll_nan)
    LinearLayout llNan;
    @BindView(R.id.ll_nv)
    LinearLayout llNv;
    /**
     * Received from BirAct; its year, month and day strings are concatenated into the birthday
     * that is sent.
     */
    UserUp userUp;
    int sex=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sex);
        ButterKnife.bind(this);
        userUp= (UserUp) getIntent().getSerializableExtra("data");
        xTablayout.setText("");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.bt_nicknext,R.id.ll_nan,R.id.ll_nv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_nicknext:
                saveProfile();
                break;
            // Each gender row updates the field, the UserUp and the icons together, so the three
            // stay in step.
            case R.id.ll_nan:
                sex=1;
                userUp.setSex("1");
                setNanOrNv(1);
                break;
            case R.id.ll_nv:
                sex=2;
                userUp.setSex("2");
                setNanOrNv(2);
                break;
        }
    }
    /**
     * 1 shows the highlighted male icon with the plain female one; any other value shows the
     * reverse pair.
     */
    private void setNanOrNv(int sex){
        if(sex==1){
            imNan.setImageResource(R.mipmap.ic_setnan);
            imNv.setImageResource(R.mipmap.w_nv);
        }else{
            imNan.setImageResource(R.mipmap.w_nan);
            imNv.setImageResource(R.mipmap.ic_setnv);
        }
    }
    private void saveProfile() {
        HashMap<String,String> params = new HashMap<>();
        // With the defaults set in BirAct, this value is "19950101".
        params.put(UrlConstant.BIRTHDAY,userUp.getYears() + userUp.getMouds() + userUp.getDays());
        params.put(UrlConstant.BUINAME, userUp.getNick());
        params.put(UrlConstant.GEND, userUp.getSex());
        // The call is asynchronous and the screen only advances from onComplete, so nothing
        // navigates while the request is pending or after a failure.
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMY, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // Writes the just-saved values into the cached user info, storing the concatenated
                // date string in its age field.
                MyInfoData myInfoData= AppSessionEngine.getMynUserInfo();
                myInfoData.res.getHomeLists().setName(userUp.getNick());
                myInfoData.res.getHomeLists().setAge(userUp.getYears() + userUp.getMouds() + userUp.getDays());
                myInfoData.res.getHomeLists().setGender(userUp.getSex());
                AppSessionEngine.setMynUserInfo(myInfoData);
                // The IM update runs asynchronously and only logs its outcome, so MainActivity
                // opens whether or not it succeeds.
                updateProfile(userUp.getNick());
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
            }
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }
    /**
     * Sends a one-entry map, so only the nickname key is submitted to the IM SDK's friendship
     * manager.
     */
    private void updateProfile(String nick){

        HashMap<String, Object> profile = new HashMap<>();

        profile.put("Tag_Profile_IM_Nick", nick);//设置昵称,
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {//修改个人资料
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                DemoLog.e("sdsdsd", "modifySelfProfile err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i("ooooo", "modifySelfProfile success");
            }
        });

    }

}
