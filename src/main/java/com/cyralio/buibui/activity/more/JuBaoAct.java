/*
 * Displays the feedback layout with no further setup; initView and processLogic override the base
 * class hooks with empty bodies.
 */
package com.cyralio.buibui.activity.more;

import android.os.Bundle;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;

/**
 * 投诉举报
 */
public class JuBaoAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
