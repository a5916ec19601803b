/*
 * Wires OpinionAct's layout to its fields. The two-argument constructor finds each view by id
 * under source and stores it in the target. It also gives backLl and bt_submit click listeners
 * that pass the clicked view to target.onViewClicked, which tells the two apart by the view.
 * unbind undoes all of this once, clearing the fields and detaching the listeners so the views no
 * longer reach the activity.
 */
package com.cyralio.buibui.activity.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

/**
 * Binds OpinionAct's views. backLl and bt_submit send clicks to onViewClicked.
 */
public class OpinionAct_ViewBinding implements Unbinder {
  private OpinionAct target;

  /**
   * Kept so that unbind can remove the listener from this view after the target's field is
   * cleared.
   */
  private View backLlView;

  private View btSubmitView;

  public OpinionAct_ViewBinding(OpinionAct target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpinionAct_ViewBinding(final OpinionAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after one it accepted, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no saved reference for
    // unbind.
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.recommendGv = Utils.findRequiredViewAsType(source, R.id.recommend_gv, "field 'recommendGv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpinionAct target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.edContent = null;
    target.recommendGv = null;
    target.btSubmit = null;
    target.recyclerview = null;

    // Listeners are removed through the saved views, since the target's fields were just set to
    // null.
    backLlView.setOnClickListener(null);
    backLlView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
