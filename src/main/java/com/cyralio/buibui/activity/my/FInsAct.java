/*
 * Subclasses BaseActivity and leaves both of its hooks, initView and processLogic, empty, so it
 * adds no behaviour of its own.
 */
package com.cyralio.buibui.activity.my;

import android.os.Bundle;

import com.wellanix.basemodule.BaseActivity;

public class FInsAct extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
    
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
