package com.cyralio.buibui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with slightly rounded corners (5 dp), used for the single picture of a post.
 */
public class RoundImageView extends RoundAngleImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
    }
}
