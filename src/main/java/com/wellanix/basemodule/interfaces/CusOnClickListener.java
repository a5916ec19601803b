package com.wellanix.basemodule.interfaces;

import android.os.Bundle;
import android.view.View;

/**
 * A click listener that can also receive extra arguments (e.g. the tab bar passes the Bundle given
 * to changeBarListener).
 */
public interface CusOnClickListener extends View.OnClickListener {

    void onClick(View v, Bundle args);
}
