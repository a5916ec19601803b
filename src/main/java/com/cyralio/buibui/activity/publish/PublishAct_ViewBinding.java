/*
 * Wires the publish screen's views into a PublishAct and sends clicks on four of them to its
 * single onViewClicked handler. The constructor finds each view by id under a root view, casts it
 * to its field type and assigns it to the activity. unbind reverses this: it nulls the activity's
 * fields and removes the click listeners it kept references to. A binding can be unbound only
 * once.
 */
package com.cyralio.buibui.activity.publish;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

import fj.edittextcount.lib.FJEditTextCount;

public class PublishAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private PublishAct target;

  /**
   * Kept only so unbind can remove the click listener from the image list; the other three View
   * fields do the same for their own views.
   */
  private View recycleViewImageListView;

  private View articleLayoutView;

  private View btPushView;

  private View canleTvView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity before this runs.
   */
  public PublishAct_ViewBinding(PublishAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishAct_ViewBinding(final PublishAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.recycle_view_image_list, "field 'recycleViewImageList' and method 'onViewClicked'");
    target.recycleViewImageList = Utils.castView(view, R.id.recycle_view_image_list, "field 'recycleViewImageList'", RecyclerView.class);
    recycleViewImageListView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them. All four
    // clickable views call the same onViewClicked and pass the clicked view, so the handler can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one step.
    target.articleSuo = Utils.findRequiredViewAsType(source, R.id.article_suo, "field 'articleSuo'", ImageView.class);
    target.articleText = Utils.findRequiredViewAsType(source, R.id.article_text, "field 'articleText'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.article_layout, "field 'articleLayout' and method 'onViewClicked'");
    target.articleLayout = Utils.castView(view, R.id.article_layout, "field 'articleLayout'", RelativeLayout.class);
    articleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_push, "field 'btPush' and method 'onViewClicked'");
    target.btPush = Utils.castView(view, R.id.bt_push, "field 'btPush'", Button.class);
    btPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.canle_tv, "field 'canleTv' and method 'onViewClicked'");
    target.canleTv = Utils.castView(view, R.id.canle_tv, "field 'canleTv'", TextView.class);
    canleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", FJEditTextCount.class);
  }

  @Override
  public void unbind() {
    PublishAct target = this.target;
    // A second call fails here, because the target reference is cleared just below, before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewImageList = null;
    target.articleSuo = null;
    target.articleText = null;
    target.tvAddr = null;
    target.articleLayout = null;
    target.btPush = null;
    target.canleTv = null;
    target.edContent = null;

    // Listeners are removed as well as the references dropped, so a view that outlives the binding
    // no longer calls back into the activity.
    recycleViewImageListView.setOnClickListener(null);
    recycleViewImageListView = null;
    articleLayoutView.setOnClickListener(null);
    articleLayoutView = null;
    btPushView.setOnClickListener(null);
    btPushView = null;
    canleTvView.setOnClickListener(null);
    canleTvView = null;
  }
}
