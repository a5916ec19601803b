package com.cyralio.buibui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen picture pager. Its adapter keeps mCurrentView pointed at the zoomable image of the
 * page on screen; a zoomed image takes sideways drags itself until its edge (see TouchImageView).
 */
public class GalleryViewPager extends ViewPager {

    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
