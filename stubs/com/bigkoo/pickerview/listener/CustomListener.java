// Stand-in for Android-PickerView 4.x: lets the app wire up the views of its custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
