/*
 * Adds no behaviour to AppCompatButton; its constructors pass through so the layout inflater can
 * build it from XML with attributes and styles.
 */
package com.wellanix.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button; usable from layout XML.
 */
public class CusButton extends AppCompatButton {

    public CusButton(Context context) {
        super(context);
    }

    public CusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
