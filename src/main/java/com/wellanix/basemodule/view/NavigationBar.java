/*
 * Stacks a NavigationView bar and an initially hidden icon image in one FrameLayout, with the icon
 * pinned to the right and vertically centred. initViews builds both children and must run before
 * the icon methods. showIcon loads an image url and stores it through ShareParamUtils, so
 * isHideIcon(false) can load it again later. The bar styling and selection methods forward to the
 * NavigationView and return this for chaining.
 */
package com.wellanix.basemodule.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.wellanix.basemodule.interfaces.CusOnClickListener;
import com.wellanix.basemodule.utils.ImageUtils;
import com.wellanix.basemodule.utils.LogUtils;
import com.wellanix.basemodule.utils.ShareParamUtils;

public class NavigationBar extends FrameLayout {


    private ImageView imageView;
    private String mUrl;
    /**
     * Created in the constructor, so the forwarding setters work even before initViews.
     */
    private NavigationView navigationView;
    private Activity activity;

    public NavigationBar(@NonNull Activity activity) {
        super(activity);
        this.activity=activity;
        navigationView = new NavigationView(activity);
    }

    public NavigationBar initViews(int barHegit, int[] iconRes, int[] selectIcon, String[] descs, int colorID, int selectColor, CusOnClickListener listener) {
        addView(navigationView.initView(barHegit,iconRes,selectIcon,descs,colorID,selectColor,listener));
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The size is in pixels, 160 by 160, until scrollScan replaces it.
        LayoutParams params = new LayoutParams(160, 160);
        params.gravity= Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setVisibility(GONE);

        addView(imageView);
        return this;
    }


    public ImageView showIcon(String url) {
        LogUtils.e("url:",url);
        // Before initViews the image is null, and the url is neither shown nor cached.
        if (imageView != null){
            imageView.setVisibility(VISIBLE);
            ImageUtils.showImageView(getContext(),url,imageView, 0);
            //缓存url
            ShareParamUtils.putString(activity,mUrl,url);
        }
        return imageView;

    }

    /**
     * Unlike showIcon and isHideIcon, this does not check for a null image, so initViews must run
     * first.
     */
    public ImageView scrollScan(int scanW, int scanH) {
        LayoutParams params = new LayoutParams(scanW, scanH);
        params.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        imageView.setLayoutParams(params);
        return imageView;
    }

    public NavigationBar isHideIcon(boolean isHide) {
        if (imageView!=null){
            if (isHide){
                imageView.setVisibility(GONE);
            }else{
                // Reloads the last url that showIcon cached; showIcon then caches it again.
                String url = ShareParamUtils.getString(activity,mUrl);
                LogUtils.e("url1:",url);
                showIcon(url);
                imageView.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    public NavigationBar setBarColor(int colorID) {
        navigationView.setBackgroundColor(colorID);
        return this;
    }

    public NavigationBar setBarResource(int resourceID) {
        navigationView.setBarResource(resourceID);
        return this;

    }

    public NavigationBar setBgColor(int color) {
        navigationView.setBgColor(color);
        return this;
    }


    public NavigationBar selectedTxtSize(int size) {
        navigationView.selectedTxtSize(size);
        return this;
    }

    public NavigationBar changeBarListener(int position) {
        // Forwards with a null Bundle.
        return changeBarListener(position, null);
    }

    public NavigationBar changeBarListener(int position, Bundle bundle) {
        navigationView.changeBarListener(position,bundle);
        return this;
    }


    public void changeBarStatus(int position) {
        // Switching tabs always hides the icon before the bar updates its selected state.
        isHideIcon(true);
        navigationView.changeBarStatus(position);
    }

}
