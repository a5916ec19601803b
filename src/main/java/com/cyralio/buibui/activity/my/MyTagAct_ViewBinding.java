/*
 * Binds MyTagAct's four view fields under a source view, which defaults to the window's decor
 * view. add_tag and backLl each get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and that method tells the two apart by view id. References to those two
 * views are kept so unbind can remove their listeners. unbind also clears all four fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyTagAct_ViewBinding implements Unbinder {
  private MyTagAct target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View addTagView;

  private View backLlView;

  public MyTagAct_ViewBinding(MyTagAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTagAct_ViewBinding(final MyTagAct target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported for both.
    view = Utils.findRequiredView(source, R.id.add_tag, "field 'addTag' and method 'onViewClicked'");
    target.addTag = Utils.castView(view, R.id.add_tag, "field 'addTag'", TextView.class);
    addTagView = view;
    // Repeated clicks that arrive before the earlier one has been handled are dropped before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails at bind time if the view is missing or has the wrong type.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.rdTag = Utils.findRequiredViewAsType(source, R.id.rd_tag, "field 'rdTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTagAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTag = null;
    target.idFlowlayout = null;
    target.rdTag = null;
    target.backLl = null;

    // Clearing the listeners stops these views from holding on to the activity through the click
    // callbacks.
    addTagView.setOnClickListener(null);
    addTagView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
