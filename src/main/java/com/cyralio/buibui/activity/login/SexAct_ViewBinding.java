/*
 * Binds SexAct's nine view fields and routes clicks on the two gender rows and the next button to
 * SexAct.onViewClicked. The back row is bound as a field only and gets no listener. Required
 * lookups throw on a missing id or a wrong type, so the binding must be created after
 * setContentView. unbind clears all the fields and the three listeners once and rejects a second
 * call.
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

public class SexAct_ViewBinding implements Unbinder {
  private SexAct target;

  /**
   * Kept solely so unbind can remove their click listeners.
   */
  private View llNanView;
  private View llNvView;
  private View btNicknextView;

  public SexAct_ViewBinding(SexAct target) {
    // Using the decor view as root makes the lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SexAct_ViewBinding(final SexAct target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the field and the click target; the message names both in case the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.ll_nan, "field 'llNan' and method 'onViewClicked'");
    target.llNan = Utils.castView(view, R.id.ll_nan, "field 'llNan'", LinearLayout.class);
    llNanView = view;
    // Debounced listener that forwards the clicked view, so SexAct can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nv, "field 'llNv' and method 'onViewClicked'");
    target.llNv = Utils.castView(view, R.id.ll_nv, "field 'llNv'", LinearLayout.class);
    llNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    btNicknextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only bindings: none of these views gets a click listener.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.backLl, "field 'backLl'", LinearLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.imNan = Utils.findRequiredViewAsType(source, R.id.im_nan, "field 'imNan'", ImageView.class);
    target.imNv = Utils.findRequiredViewAsType(source, R.id.im_nv, "field 'imNv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SexAct target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNan = null;
    target.llNv = null;
    target.btNicknext = null;
    target.tvSex = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.imNan = null;
    target.imNv = null;

    // Detaching the listeners removes the views' references back to the activity.
    llNanView.setOnClickListener(null);
    llNanView = null;
    llNvView.setOnClickListener(null);
    llNvView = null;
    btNicknextView.setOnClickListener(null);
    btNicknextView = null;
  }
}
