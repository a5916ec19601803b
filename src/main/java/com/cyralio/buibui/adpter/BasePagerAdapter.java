/*
 * Counts pages from a list of picture addresses and keeps a GalleryViewPager's zoomable view in
 * step with the page shown. Subclasses create the pages; destroyItem and isViewFromObject assume
 * each page object is the View itself.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyralio.buibui.weight.GalleryViewPager;
import com.cyralio.buibui.weight.TouchImageView;
import com.cyralio.buibui.weight.UrlTouchImageView;

import java.util.List;

/**
 * Pager adapter over a list of picture addresses; subclasses build the pages. When the page on screen
 * changes, the previous picture is unzoomed and the GalleryViewPager's mCurrentView is set to the new one.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final List<String> mResources;
    protected final Context mContext;
    /**
     * -1 matches no page, so the first call, even for page 0, goes through.
     */
    private int mCurrentPosition = -1;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every layout pass, so repeat calls for the same page return here
        // and keep its zoom; other containers are ignored and leave mCurrentPosition unchanged.
        if (mCurrentPosition == position || !(container instanceof GalleryViewPager)) {
            return;
        }
        GalleryViewPager pager = (GalleryViewPager) container;
        if (pager.mCurrentView != null) {
            pager.mCurrentView.resetScale();
        }
        mCurrentPosition = position;
        // A UrlTouchImageView page hands over its inner image view; any other page type leaves
        // mCurrentView on the old, now unzoomed, view.
        if (object instanceof TouchImageView) {
            pager.mCurrentView = (TouchImageView) object;
        } else if (object instanceof UrlTouchImageView) {
            pager.mCurrentView = ((UrlTouchImageView) object).getImageView();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
