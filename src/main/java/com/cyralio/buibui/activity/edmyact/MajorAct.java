/*
 * Edits one profile field, the user's occupation, and saves it to the server. onCreate pre-fills
 * the text box from the "str" intent extra. The next button checks the trimmed input and passes it
 * to saVave, which posts it to the save-info endpoint. Only on success does the screen show a
 * toast, broadcast a UserEdEvbus tagged "4" with the new value, and close. The back row closes
 * without saving anything.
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

public class MajorAct extends BaseActivity {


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
        setContentView(R.layout.ed_mayjo);
        ButterKnife.bind(this);
        xTablayout.setText("");
        str = getIntent().getStringExtra("str");
        // An empty extra leaves the box blank; any other value becomes the editable starting text.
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
                String occupation = ednick.getText().toString().trim();
                // The input is trimmed first, so text of only spaces counts as empty: a toast is
                // shown and no request is sent.
                if (occupation.equals("")) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                saVave(occupation);
                break;
            case R.id.backLl:
                finish();
                break;
        }
    }

    /**
     * Sends a one-entry map keyed by UrlConstant.OCCUPTIONE. Other screens learn of the change
     * only through the event posted from onComplete.
     */
    private void saVave(String occupation) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.OCCUPTIONE, occupation);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                // The event carries the trimmed value that was sent, not the server's reply, which
                // this callback ignores.
                EventBus.getDefault().post(new UserEdEvbus("4", occupation, ""));
                finish();
            }

            // The error callback does nothing, so on failure the screen stays open with the typed
            // text and no event is posted.
            @Override
            public void onError(String message) {

            }
        });
    }
}
