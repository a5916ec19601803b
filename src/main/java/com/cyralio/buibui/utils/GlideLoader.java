/*
 * Implements the image picker's ImageLoader on Glide, tying each load to the target view's context
 * and clearing Glide's in-memory cache on request.
 */
package com.cyralio.buibui.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * The image picker's loader, over Glide: thumbnails are cropped, previews are shown whole.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Thumbnails are decoded at 300 by 300 px and centre-cropped, so grid cells fill without
        // reading the full picture.
        Glide.with(imageView.getContext()).load(imagePath)
                .apply(new RequestOptions().centerCrop().override(300, 300))
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so the cache can be cleared with no view at hand.
        Glide.get(BuiBuiApplicatione.getContext()).clearMemory();
    }
}
