/*
 * A RelativeLayout that stacks a full-size TouchImageView under a centred, indeterminate
 * ProgressBar and fills the image view from an image URL through Glide. Each constructor stores
 * the context before calling init, because init builds both child views from mContext. setUrl
 * preloads a bitmap limited to half the screen in each dimension and puts it into the image view
 * by hand from its listener. setUrlTeacherhead lets Glide load straight into the view instead. The
 * progress bar starts invisible, and no method here changes that.
 */
package com.cyralio.buibui.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ScreenUtil;

public class UrlTouchImageView extends RelativeLayout {

    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;
    protected Context mContext;

    public UrlTouchImageView(Context ctx) {
        super(ctx);
        mContext = ctx;
        init();
    }

    public UrlTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        init();
    }

    public TouchImageView getImageView() {
        return mImageView;
    }

    protected void init() {

        mImageView = new TouchImageView(mContext);
        // The image view fills the whole layout, so the progress bar added after it is drawn on
        // top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        this.addView(mImageView);
        mImageView.setVisibility(VISIBLE);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLargeInverse);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margins are raw pixels, not dp, so they look narrower on denser screens.
        params.setMargins(30, 0, 30, 0);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setIndeterminate(true);
        this.addView(mProgressBar);
        this.setGravity(Gravity.CENTER);
        mProgressBar.setVisibility(View.INVISIBLE);

    }

    public void setUrl(String imageUrl) {

        // Decoded bitmaps are kept out of Glide's memory cache, so each call decodes again from
        // the disk cache or the network.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Caps the decode size at half the screen, for example a 1080 x 1920 screen gives 540 x
        // 960; the width comes from ScreenUtil and the height from the display metrics.
        requestOptions = requestOptions.override(ScreenUtil.getScreenWidth(getContext()) / 2, getResources().getDisplayMetrics().heightPixels / 2);
        // preload() loads into no view, so the bitmap reaches the screen only through
        // onResourceReady below.
        Glide.with(getContext())
                .asBitmap()
                .load(ImagUrlUtils.getImag(imageUrl))
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so the image view keeps
                        // whatever it showed before.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Sets the bitmap here because a preload target never displays anything;
                        // returning true stops Glide from also passing it to that target.
                        mImageView.setImageBitmap(resource);
                        return true;
                    }
                }).preload();
    }

    public void setUrlTeacherhead(String imageUrl) {
        // Uses Glide's default options, unlike setUrl, with mImageView as the target.
        Glide.with(getContext()).load(ImagUrlUtils.getImag(imageUrl)).into(mImageView);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }
}
