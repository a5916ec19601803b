/*
 * Edits the user's school name and saves it to the server. onCreate pre-fills the text box from
 * the "str" extra. The next button checks the trimmed input and passes it to saVave, which posts
 * it to the save-info endpoint. On success, the screen shows a toast, broadcasts a UserEdEvbus
 * tagged "3" with the new value, and closes. The back row closes without saving anything.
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
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetSchoolAct extends BaseActivity {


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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_school);
        ButterKnife.bind(this);
        xTablayout.setText("");
        // The extra is kept only in a local variable here, since nothing after onCreate needs it.
        String str = getIntent().getStringExtra("str");
        if (!str.equals("")) {
            ednick.setText(str);
        }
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
                String school = ednick.getText().toString().trim();
                // Trimming first means text of only spaces counts as empty: a toast is shown and
                // no request is sent.
                if (school.equals("")) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                saVave(school);
                break;
            case R.id.backLl:
                finish();
                break;
        }
    }

    /**
     * Sends a one-entry map keyed by UrlConstant.SCHOOL. Other screens hear of the change only
     * through the event posted in onComplete.
     */
    private void saVave(String school) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.SCHOOL, school);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                EventBus.getDefault().post(new UserEdEvbus("3", school, ""));
                finish();
            }

            // The error callback is empty, so a failed save leaves the screen open with no message
            // and no event.
            @Override
            public void onError(String message) {

            }
        });
    }
}
