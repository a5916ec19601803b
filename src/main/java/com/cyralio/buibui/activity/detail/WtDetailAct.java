/*
 * Shows an HTML page of common questions. onCreate inflates wt_act, binds the views through
 * ButterKnife, puts a fixed title in xTablayout and renders the intent extra "unfo" in a WebView
 * with zoom turned off. Clicks on backLl and im_set go to onViewClicked, and backLl closes the
 * activity.
 */
package com.cyralio.buibui.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;

public class WtDetailAct extends BaseActivity {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.wt_info)
    WebView wtInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wt_act);
        // Must follow setContentView, because binding searches the decor view for the ids just
        // inflated.
        ButterKnife.bind(this);

        String unfo = getIntent().getStringExtra("unfo");

        xTablayout.setText("常见问题");

        // Overlay scrollbars draw inside the content area, so they take no extra width from the
        // page.
        wtInfo.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wtInfo.getSettings().setSupportZoom(false);
        // With a null base URL the page loads as about:blank, so relative links and images in the
        // HTML will not resolve.
        wtInfo.loadDataWithBaseURL(null, unfo, "text/html", "UTF-8", null);
    }


    @OnClick({R.id.backLl, R.id.im_set})
    public void onViewClicked(View view) {
        // Both bound ids lead here, so each case picks its action by view id.
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.im_set:
                break;
        }
    }
}
