/*
 * Connects SetSexAct's layout to its fields. Each required view is looked up in the given root,
 * cast to the field's type and stored in the activity. The four clickable views also get a
 * debouncing click listener that forwards to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the root. unbind() clears every field and listener and works
 * once; a second call throws IllegalStateException.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class SetSexAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private SetSexAct target;

  /**
   * The clickable views are kept here so unbind() can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View view7f09006b;

  private View view7f09023a;

  private View view7f09023b;

  private View view7f090097;

  @UiThread
  public SetSexAct_ViewBinding(SetSexAct target) {
    // Searches the whole window, so the layout must be set first; SetSexAct binds right after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSexAct_ViewBinding(final SetSexAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the root. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f09006b = view;
    // The debouncing listener ignores taps that arrive while a previous tap is still being
    // handled, which cuts down repeated handling of rapid taps such as a double tap on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_nan, "field 'llNan' and method 'onViewClicked'");
    target.llNan = Utils.castView(view, R.id.ll_nan, "field 'llNan'", LinearLayout.class);
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nv, "field 'llNv' and method 'onViewClicked'");
    target.llNv = Utils.castView(view, R.id.ll_nv, "field 'llNv'", LinearLayout.class);
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imNan = Utils.findRequiredViewAsType(source, R.id.im_nan, "field 'imNan'", ImageView.class);
    target.imNv = Utils.findRequiredViewAsType(source, R.id.im_nv, "field 'imNv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetSexAct target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.llNan = null;
    target.llNv = null;
    target.tvSex = null;
    target.btNicknext = null;
    target.imNan = null;
    target.imNv = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds through target.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
