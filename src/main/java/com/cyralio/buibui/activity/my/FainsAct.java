/*
 * Opens a two-tab pager whose pages come from FansBuiFragmentAdapter, fed with the tab titles and
 * the "poss" intent extra. The "pos" extra picks the tab shown first. onCreate sets the layout,
 * binds the views and only then runs initData, because initData needs the bound pager and tab
 * layout. The back icon closes the screen, and the VIP row opens PayAct.
 */
package com.cyralio.buibui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.adpter.FansBuiFragmentAdapter;
import com.cyralio.buibui.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FainsAct extends BaseActivity {
    @BindView(R.id.im_shaixuan)
    ImageView imShaixuan;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_buyvip)
    TextView tvBuyvip;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;

    /**
     * pos and poss are the intent extras read in onCreate. pos picks the starting tab, and poss is
     * passed on to the fragment adapter.
     */
    String pos, poss;

    private FansBuiFragmentAdapter adapter;
    private List<String> names;

    /**
     * Index of the tab to select first. It is only ever 0 or 1, matching the two titles in names.
     */
    int postision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihang);
        // Binding must come before initData, which uses viewPager and xTablayout.
        ButterKnife.bind(this);
        pos = getIntent().getStringExtra("pos");
        poss = getIntent().getStringExtra("poss");

        // Callers are expected to send a "pos" extra. "1" opens the second tab, and any other
        // value opens the first.
        if (pos.equals("1")) {
            postision = 1;
        } else {
            postision = 0;
        }
        initData();
    }

    private void initData() {
        names = new ArrayList<>();
        names.add("BIU友");
        names.add("粉丝");
        adapter = new FansBuiFragmentAdapter(getSupportFragmentManager(), names, poss);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, so getTabAt can only be called after
        // it.
        xTablayout.setupWithViewPager(viewPager);
        xTablayout.getTabAt(postision).select();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.im_shaixuan, R.id.ll_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_shaixuan:
                finish();
                break;
            case R.id.ll_vip:
                startActivity(new Intent(this, PayAct.class));
                break;
        }
    }
}
