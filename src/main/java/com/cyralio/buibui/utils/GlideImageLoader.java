/*
 * Image loader for the Banner library that uses Glide to load each slide's image into its
 * ImageView. It shows the icon_kbai placeholder while loading, disables animation and applies a
 * center crop.
 */
package com.cyralio.buibui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyralio.buibui.R;
import com.why94.glide.drawable.GlidePlaceholderDrawable;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片设置
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // path is turned into a string first, so a URL or a file path both work. A null path
        // throws NullPointerException here.
        Glide.with(context).
                load(path.toString())
                .placeholder(new GlidePlaceholderDrawable(context.getResources(), R
                        .mipmap.icon_kbai))
                .dontAnimate().centerCrop().
                dontAnimate().into(imageView);
    }

}
