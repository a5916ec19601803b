/*
 * Connects the image picker's layout to a SelectImageActivity. Three views (back, the OK/count
 * label and preview) are found, cast and given listeners that forward to the activity's
 * onViewClicked. The image list, the folder view and the image and video tabs are only found and
 * cast. unbind drops all seven field references and removes the three listeners, and it throws if
 * the binding was already cleared.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;
import com.cyralio.buibui.weight.ImageFolderView;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  /**
   * This reference and the next two exist only so unbind can remove the listeners.
   */
  private View tvBackView;

  private View tvOkView;

  private View tvPreviewView;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_ok view backs mTvSelectCount, so the same view both shows the count and acts as a
    // clickable button.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvSelectCount' and method 'onViewClicked'");
    target.mTvSelectCount = Utils.castView(view, R.id.tv_ok, "field 'mTvSelectCount'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id throws here with the field name in the message, so the layout must contain
    // every id this constructor refers to.
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClicked'");
    target.mTvPreview = Utils.castView(view, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageFolderView = Utils.findRequiredViewAsType(source, R.id.image_folder_view, "field 'mImageFolderView'", ImageFolderView.class);
    target.mSelectImageButton = Utils.findRequiredViewAsType(source, R.id.tv_select_image, "field 'mSelectImageButton'", TextView.class);
    target.mSelectVideoButton = Utils.findRequiredViewAsType(source, R.id.tv_select_video, "field 'mSelectVideoButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectImageActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call throw instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvSelectCount = null;
    target.mRvImage = null;
    target.mTvPreview = null;
    target.mImageFolderView = null;
    target.mSelectImageButton = null;
    target.mSelectVideoButton = null;

    // Listeners are removed so these views no longer hold a reference back to the unbound
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
  }
}
