/*
 * Edits the user's nickname both in the app's server profile and in the IM SDK's own profile.
 * onCreate relabels the next button and pre-fills the box from the "str" extra. A non-empty
 * trimmed name is posted to the save-info endpoint. On success, the screen posts a PublicEvbus
 * tagged "1", starts the IM nickname update, posts a UserEdEvbus tagged "1", and closes without
 * waiting for the IM result. On failure, it shows a network-error toast and stays open.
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
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.PublicEvbus;
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.DemoLog;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetNicAct extends BaseActivity {


    @BindView(R.id.bt_nicknext)
    Button btNicknext;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.ednick)
    EditText ednick;
    String str;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nick);
        ButterKnife.bind(this);
        btNicknext.setText("完 成");
        str = getIntent().getStringExtra("str");
        // An empty extra leaves the box blank; otherwise the current nickname becomes the starting
        // text.
        if (!str.equals("")) {
            ednick.setText(str);
        }
        xTablayout.setText("");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.bt_nicknext, R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_nicknext:
                String name = ednick.getText().toString().trim();
                // The name is trimmed before the check, so text of only spaces is refused with a
                // toast and nothing is sent.
                if (name.equals("")) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                saVave(name);
                break;
            case R.id.backLl:
                finish();
                break;
        }
    }

    /**
     * The name is captured by the callback and reused in both events and the IM update.
     */
    private void saVave(final String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.BUINAME, name);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                EventBus.getDefault().post(new PublicEvbus("1"));
                // The IM update starts only after the server accepted the name, so a rejected save
                // never changes the IM nickname. The IM call can still fail on its own.
                updateProfile(name);
                EventBus.getDefault().post(new UserEdEvbus("1", name, ""));
                finish();
            }

            // Only this path reports failure to the user; the typed name stays in the box for
            // another try.
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }


    /**
     * Sets only the IM nickname field. The result is just logged with its error code and
     * description; nothing retries it or tells the user.
     */
    private void updateProfile(String name) {
        // 要修改的资料
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", name);

        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                DemoLog.e("sdsdsd", "modifySelfProfile err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess() {
                DemoLog.i("ooooo", "modifySelfProfile success");
            }
        });
    }

}
