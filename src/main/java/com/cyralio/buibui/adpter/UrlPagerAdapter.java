/*
 * Pages through a list of image URLs. For each position it creates a UrlTouchImageView that fills
 * the pager and is center-cropped, then adds it to the container. setPrimaryItem hands the current
 * page's ImageView to the GalleryViewPager, so the container must be a GalleryViewPager and each
 * page object a UrlTouchImageView. A click and a long click on a page show the same toast.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.weight.GalleryViewPager;
import com.cyralio.buibui.weight.UrlTouchImageView;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter{
    private  IItemChildClicstener mListener;
    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The casts hold only because instantiateItem returns the UrlTouchImageView itself as the
        // page object.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        UrlTouchImageView iv = new UrlTouchImageView(mContext);
        // The position indexes mResources directly, so it must be below that list's size.
        iv.setUrl(mResources.get(position));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        collection.addView(iv, 0);
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ToastUtil.show(mContext, "dianji保存");
                // Returning false leaves the long press unconsumed, so releasing the touch may
                // still fire the click listener.
                return false;
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(mContext, "dianji保存");
            }
        });
        return iv;
    }
    /**
     * A callback type for handing a page's ImageView to a caller; setItemChildListener stores one.
     */
    public interface IItemChildClicstener {
        void saveImage(ImageView image);
    }
    public void setItemChildListener(IItemChildClicstener listener) {
        this.mListener = listener;
    }

}
