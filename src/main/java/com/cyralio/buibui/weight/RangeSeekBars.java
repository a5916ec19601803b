package com.cyralio.buibui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The distance twin of RangeSeekBar: a two-thumb bar over 0 to 100 km.
 */
public class RangeSeekBars extends RangeSeekBar {

    public interface OnRangeChangedListener extends RangeSeekBar.OnRangeChangedListener {
    }

    public RangeSeekBars(Context context) {
        this(context, null);
    }

    public RangeSeekBars(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 100, "km");
    }
}
