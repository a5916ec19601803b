/*
 * Looks up SetWxAct's five view fields under the root view and forwards taps on the back row and
 * the next button to the activity's onViewClicked, which tells them apart by view id. A view that
 * is missing or of the wrong type makes construction fail with the quoted field description.
 * unbind nulls the fields and removes both listeners.
 */
package com.cyralio.buibui.activity.edmyact;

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

public class SetWxAct_ViewBinding implements Unbinder {
  private SetWxAct target;

  /**
   * This field and the next one hold the two clickable views so unbind can clear their listeners.
   */
  private View view7f09006b;

  private View view7f090097;

  /**
   * Binds against the decor view, so setContentView must already have run.
   */
  public SetWxAct_ViewBinding(SetWxAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetWxAct_ViewBinding(final SetWxAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f09006b = view;
    // The debouncing wrapper ignores a tap that comes before the previous tap's debounce has
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.ednick = Utils.findRequiredViewAsType(source, R.id.ednick, "field 'ednick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWxAct target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.ednick = null;
    target.btNicknext = null;

    // Removing the listeners means the views no longer hold callbacks that point back to the
    // activity.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
