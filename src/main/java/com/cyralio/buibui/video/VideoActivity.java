/*
 * Activity shell whose initView and processLogic hooks from BaseActivity are left empty.
 */
package com.cyralio.buibui.video;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellanix.basemodule.BaseActivity;

public class VideoActivity extends BaseActivity {

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(@Nullable Bundle savedInstanceState) {

    }
}
