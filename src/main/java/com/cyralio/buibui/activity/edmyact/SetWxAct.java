/*
 * Lets the user edit one contact value. The text field is prefilled from the "str" intent extra,
 * and the next button sends the trimmed text in a POST request. When the request completes, the
 * change is posted over EventBus and written into the cached user info held by AppSessionEngine,
 * and then the screen closes. ButterKnife binds the views in onCreate, so they can be used only
 * after ButterKnife.bind has run.
 */
package com.cyralio.buibui.activity.edmyact;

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
import com.cyralio.buibui.bean.MyInfoData;
import com.cyralio.buibui.bean.PublicEvbus;
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetWxAct extends BaseActivity {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.ednick)
    EditText ednick;
    @BindView(R.id.bt_nicknext)
    Button btNicknext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wxorqq);
        ButterKnife.bind(this);
        // The title text is cleared rather than given a label.
        xTablayout.setText("");
        // An empty extra leaves the field blank; any other value is shown for editing.
        String contact = getIntent().getStringExtra("str");
        if (!contact.equals("")) {
            ednick.setText(contact);
        }
    }

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @OnClick({R.id.backLl, R.id.bt_nicknext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.bt_nicknext:
                // Trimmed, so input of only spaces counts as empty and gets the toast instead of a
                // request, while "  abc " is sent as "abc".
                final String edit = ednick.getText().toString().trim();
                if (edit.equals("")) {
                    ToastUtil.show(SetWxAct.this, "请输入内容");
                } else {
                    saVave(edit);
                }
                break;
        }
    }

    /**
     * Sends one parameter, the contact under UrlConstant.CONTACT, to UrlConstant.SAVEMYINFO. edit
     * is final so the callback can reuse the same value.
     */
    private void saVave(final String edit) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.CONTACT, edit);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(SetWxAct.this.getBaseContext(), "修改成功");
                // Other screens learn of the change through these two events; the second one
                // carries the new contact text.
                EventBus.getDefault().post(new PublicEvbus("1"));
                EventBus.getDefault().post(new UserEdEvbus("7", edit,""));
                // Keeps the cached user info in step with the saved value, so later reads of the
                // cache see the new contact without reloading it.
                MyInfoData mynUserInfo = AppSessionEngine.getMynUserInfo();
                mynUserInfo.res.getHomeLists().setContact(edit);
                AppSessionEngine.setMynUserInfo(mynUserInfo);
                finish();
            }

            // On failure no message is shown, and the screen stays open with the typed text still
            // in the field.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
