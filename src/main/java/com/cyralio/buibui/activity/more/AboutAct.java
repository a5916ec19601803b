/*
 * Shows the About screen. onCreate sets the layout, binds the views through ButterKnife and sets
 * the title text. A click on the back area finishes the activity, and a click on the title does
 * nothing.
 */
package com.cyralio.buibui.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyralio.buibui.R;
import com.cyralio.buibui.baseactivity.BaseActivity;

public class AboutAct extends BaseActivity {

    @BindView(R.id.tv_versione)
    TextView tvVersione;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Binding must follow setContentView so the views exist. Until this call, xTablayout and
        // the other view fields are null, so setting the title before it would fail.
        ButterKnife.bind(this);
        xTablayout.setText("关于");
    }

    @OnClick({R.id.backLl, R.id.xTablayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.xTablayout:
                break;
        }
    }
}
