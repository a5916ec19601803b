// Stand-in for youth banner 1.4: page animations for Banner.setBannerAnimation (only DepthPage).
package com.youth.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    /** The leaving page fades and shrinks behind the page sliding in. */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position <= 0f) {
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setScaleX(1f);
                view.setScaleY(1f);
            } else if (position <= 1f) {
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                view.setAlpha(1 - position);
                view.setTranslationX(view.getWidth() * -position);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setAlpha(0f);
            }
        }
    }
}
