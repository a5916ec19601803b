/*
 * Connects BirAct's eight annotated fields to views in its layout and routes clicks on the day
 * row, next button and back row to BirAct.onViewClicked. The constructor must run after the
 * activity's content view is set. Every lookup is required and throws when an id is missing or its
 * view has the wrong type. unbind reverses this work once: it clears the fields, detaches the
 * three click listeners and drops the target. A second call to unbind throws.
 */
package com.cyralio.buibui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class BirAct_ViewBinding implements Unbinder {
  private BirAct target;

  /**
   * These views are kept only so unbind can detach the listeners set on them.
   */
  private View llDayView;
  private View btBirnextView;
  private View backLlView;

  public BirAct_ViewBinding(BirAct target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public BirAct_ViewBinding(final BirAct target, View source) {
    this.target = target;

    View view;
    target.tvNian = Utils.findRequiredViewAsType(source, R.id.tv_nian, "field 'tvNian'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvRi = Utils.findRequiredViewAsType(source, R.id.tv_ri, "field 'tvRi'", TextView.class);
    // One lookup serves both the field and the click hook; the message names both in case the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.ll_day, "field 'llDay' and method 'onViewClicked'");
    target.llDay = Utils.castView(view, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    llDayView = view;
    // Debounced listener that forwards the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_birnext, "field 'btBirnext' and method 'onViewClicked'");
    target.btBirnext = Utils.castView(view, R.id.bt_birnext, "field 'btBirnext'", Button.class);
    btBirnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
  }

  @Override
  public void unbind() {
    BirAct target = this.target;
    // The first call nulls target, so this rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNian = null;
    target.tvYue = null;
    target.tvRi = null;
    target.llDay = null;
    target.btBirnext = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;

    // Removing the listeners drops the views' references back to the activity.
    llDayView.setOnClickListener(null);
    llDayView = null;
    btBirnextView.setOnClickListener(null);
    btBirnextView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
