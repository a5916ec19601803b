// Stand-in for why94 GlidePlaceholderDrawable: a placeholder Drawable that draws the given
// resource at its own size in the centre of the bounds (shrunk to fit if larger), not stretched.
package com.why94.glide.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class GlidePlaceholderDrawable extends Drawable {
    private final Drawable drawable;

    public GlidePlaceholderDrawable(Resources res, @DrawableRes int drawableId) {
        drawable = res.getDrawable(drawableId, null);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            drawable.setBounds(bounds);
            return;
        }
        float scale = Math.min(1f, Math.min(bounds.width() / (float) w, bounds.height() / (float) h));
        int dw = (int) (w * scale), dh = (int) (h * scale);
        int left = bounds.centerX() - dw / 2, top = bounds.centerY() - dh / 2;
        drawable.setBounds(left, top, left + dw, top + dh);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
