/*
 * First step of the sign-up flow. It collects a nickname, stores it in a fresh UserUp and starts
 * BirAct with that object under the "data" extra, then closes this screen. An empty or
 * all-whitespace entry only shows a toast and keeps the user here.
 */
package com.cyralio.buibui.activity.login;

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
import com.cyralio.buibui.bean.UserUp;
import com.cyralio.buibui.utils.ToastUtil;

public class NickAct extends BaseActivity {

    @BindView(R.id.ednick)
    EditText ednick;
    @BindView(R.id.bt_nicknext)
    Button btNicknext;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    /**
     * Created fresh here, so every pass through the flow starts from an empty profile that later
     * screens fill in.
     */
    UserUp userUp=new UserUp();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes before bind, because bind resolves the annotated views from it.
        setContentView(R.layout.act_nick);
        ButterKnife.bind(this);
        xTablayout.setText("");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ednick, R.id.bt_nicknext,R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ednick:
                break;
            case R.id.bt_nicknext:
                // Because of trim, input of only spaces counts as empty and is rejected below.
                String sNick=ednick.getText().toString().trim();
                if(sNick.equals("")){
                    ToastUtil.show(this,"请输入昵称");
                    return;
                }
                // BirAct reads this object from "data" and fails if it is missing, so the extra
                // key must match.
                Intent intents = new Intent(this, BirAct.class);
                userUp.setNick(sNick);
                intents.putExtra("data",userUp);
                startActivity(intents);
                this.finish();
                break;
            case R.id.backLl:
                break;
        }
    }
}
