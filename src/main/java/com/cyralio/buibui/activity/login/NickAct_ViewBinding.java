/*
 * Binds NickAct's five view fields and routes clicks on the next button, back row and nickname box
 * to NickAct.onViewClicked. Each lookup is required and throws if the id is absent or the view is
 * of another type, so construction must follow setContentView. unbind clears the fields and the
 * three listeners once and throws if called again.
 */
package com.cyralio.buibui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class NickAct_ViewBinding implements Unbinder {
  private NickAct target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View btNicknextView;
  private View backLlView;
  private View ednickView;

  public NickAct_ViewBinding(NickAct target) {
    // Using the decor view as root makes the lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public NickAct_ViewBinding(final NickAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    btNicknextView = view;
    // Debounced listener that forwards the clicked view, so onViewClicked can switch on its id.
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
    view = Utils.findRequiredView(source, R.id.ednick, "field 'ednick' and method 'onViewClicked'");
    target.ednick = Utils.castView(view, R.id.ednick, "field 'ednick'", EditText.class);
    ednickView = view;
    // The EditText also gets a click listener because its id is in NickAct's OnClick list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NickAct target = this.target;
    // The first unbind nulls target, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNicknext = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.ednick = null;

    // Detaching the listeners drops their references to the activity.
    btNicknextView.setOnClickListener(null);
    btNicknextView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
    ednickView.setOnClickListener(null);
    ednickView = null;
  }
}
