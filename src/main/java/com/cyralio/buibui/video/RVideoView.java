package com.cyralio.buibui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the whole space its parent gives it instead of shrinking to the video's
 * aspect ratio, so it covers the list cell like the cover image above it.
 */
public class RVideoView extends VideoView {

    public RVideoView(Context context) {
        super(context);
    }

    public RVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
