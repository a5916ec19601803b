/*
 * Screen for editing the user's signature text: it is prefilled from the launching intent, and a
 * non-blank entry is saved to the server and broadcast on EventBus before the screen closes. The
 * save button and the back control both reach onViewClicked.
 */
package com.cyralio.buibui.activity.my;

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
import com.cyralio.buibui.utils.ToastUtil;

import fj.edittextcount.lib.FJEditTextCount;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AutographAct extends BaseActivity {

    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.ednick)
    FJEditTextCount ednick;
    @BindView(R.id.bt_birnext)
    Button btBirnext;
    String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edsignature);
        ButterKnife.bind(this);
        xTablayout.setText("");
        // Callers must pass the "str" extra, using an empty string for no signature, since equals
        // is called on it directly.
        signature = getIntent().getStringExtra("str");
        if (!signature.equals("")) {
            ednick.setText(signature);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @OnClick({R.id.bt_birnext, R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_birnext:
            // Trimmed before the check, so input made only of spaces counts as empty and no
            // request is sent.
            String newSignature = ednick.getText().toString().trim();
            if (newSignature.equals("")) {
                ToastUtil.show(getBaseContext(), "请输入内容！");
            } else {
                saVave(newSignature);
            }
            break;
            case R.id.backLl:
                finish();
                break;
        }


    }

    private void saVave(String newSignature) {
        HashMap<String, String> params = new HashMap<>();
        // Only the signature field is sent to SAVEMYINFO, under the UrlConstant.SINGATURE key.
        params.put(UrlConstant.SINGATURE, newSignature);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                // Listeners get the trimmed text that was saved; on error nothing is posted and
                // the screen stays open for another try.
                EventBus.getDefault().post(new UserEdEvbus("2", newSignature, ""));
                finish();
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
