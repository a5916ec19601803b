package com.wellanix.basemodule.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Image loading through Glide.
 */
public class ImageUtils {

    /** placeholder 0 means none; it is also shown when the load fails. */
    public static void showImageView(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (0 != placeholder) request = request.placeholder(placeholder).error(placeholder);
        request.into(imageView);
    }
}
