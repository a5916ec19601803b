/*
 * Binds the views of a NewVideoAct layout to the activity's fields and sends clicks on the cancel
 * text and the push button to target.onViewClicked. The constructor finds each view under the
 * given root. unbind reverses this: it nulls the fields and removes both listeners. unbind can run
 * only once, because a second call finds target already null and throws.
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

public class NewVideoAct_ViewBinding implements Unbinder {
  private NewVideoAct target;

  /**
   * Kept so unbind can remove the click listener from the cancel view; the field below does the
   * same for the push button.
   */
  private View view7f0900b2;

  private View view7f090098;

  /**
   * With no root given, the lookup starts at the window's decor view, so the activity's content
   * view must already be set.
   */
  public NewVideoAct_ViewBinding(NewVideoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVideoAct_ViewBinding(final NewVideoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and its message uses this description to
    // name the field and method.
    view = Utils.findRequiredView(source, R.id.canle_tv, "field 'canleTv' and method 'onViewClicked'");
    target.canleTv = Utils.castView(view, R.id.canle_tv, "field 'canleTv'", TextView.class);
    view7f0900b2 = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", FJEditTextCount.class);
    target.recycleViewImageList = Utils.findRequiredViewAsType(source, R.id.recycle_view_image_list, "field 'recycleViewImageList'", RecyclerView.class);
    target.articleSuo = Utils.findRequiredViewAsType(source, R.id.article_suo, "field 'articleSuo'", ImageView.class);
    target.articleText = Utils.findRequiredViewAsType(source, R.id.article_text, "field 'articleText'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.articleLayout = Utils.findRequiredViewAsType(source, R.id.article_layout, "field 'articleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_push, "field 'btPush' and method 'onViewClicked'");
    target.btPush = Utils.castView(view, R.id.bt_push, "field 'btPush'", Button.class);
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewVideoAct target = this.target;
    // A second unbind call fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canleTv = null;
    target.edContent = null;
    target.recycleViewImageList = null;
    target.articleSuo = null;
    target.articleText = null;
    target.tvAddr = null;
    target.articleLayout = null;
    target.btPush = null;

    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
