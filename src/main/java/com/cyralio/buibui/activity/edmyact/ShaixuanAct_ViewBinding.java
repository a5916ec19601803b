/*
 * Binds ShaixuanAct's thirteen view fields from its layout and attaches click listeners to five of
 * them: backLl, sexnan, sexnv, sexbx and btLogin. Each listener forwards to onViewClicked, which
 * tells the views apart by id. Every lookup is required, so a missing view or a mismatched type
 * fails during construction with the quoted field description. unbind reverses this work: it nulls
 * every field and removes the five listeners, and it may be called only once.
 */
package com.cyralio.buibui.activity.edmyact;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;
import com.cyralio.buibui.weight.RangeSeekBar;
import com.cyralio.buibui.weight.RangeSeekBars;

public class ShaixuanAct_ViewBinding implements Unbinder {
  private ShaixuanAct target;

  /**
   * This field and the four below hold the clicked views, so unbind can detach their listeners
   * after the activity's own fields are nulled.
   */
  private View view7f09006b;

  private View view7f09033a;

  private View view7f09033b;

  private View view7f090339;

  private View view7f090096;

  /**
   * Takes the window's decor view as root, which requires setContentView to have been called
   * first.
   */
  public ShaixuanAct_ViewBinding(ShaixuanAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShaixuanAct_ViewBinding(final ShaixuanAct target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView finds it, castView checks its
    // type, and the raw reference is stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    // The two range bars are the app's own widget classes, and the type given here must match the
    // layout or binding fails.
    target.rangbar = Utils.findRequiredViewAsType(source, R.id.rangbar, "field 'rangbar'", RangeSeekBar.class);
    target.tvJuli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tvJuli'", RangeSeekBars.class);
    view = Utils.findRequiredView(source, R.id.sexnan, "field 'sexnan' and method 'onViewClicked'");
    target.sexnan = Utils.castView(view, R.id.sexnan, "field 'sexnan'", FrameLayout.class);
    view7f09033a = view;
    // Each option frame gets a debouncing listener, so rapid repeated taps do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexnv, "field 'sexnv' and method 'onViewClicked'");
    target.sexnv = Utils.castView(view, R.id.sexnv, "field 'sexnv'", FrameLayout.class);
    view7f09033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexbx, "field 'sexbx' and method 'onViewClicked'");
    target.sexbx = Utils.castView(view, R.id.sexbx, "field 'sexbx'", FrameLayout.class);
    view7f090339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button goes through the same onViewClicked, which posts the filter data and
    // closes the screen.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text and image views are used by setCLick to show the current option, and they are
    // bound without listeners.
    target.tvnan = Utils.findRequiredViewAsType(source, R.id.tvnan, "field 'tvnan'", TextView.class);
    target.tvnv = Utils.findRequiredViewAsType(source, R.id.tvnv, "field 'tvnv'", TextView.class);
    target.tvbx = Utils.findRequiredViewAsType(source, R.id.tvbx, "field 'tvbx'", TextView.class);
    target.imgBx = Utils.findRequiredViewAsType(source, R.id.img_bx, "field 'imgBx'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShaixuanAct target = this.target;
    // Reading target and then clearing it means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.rangbar = null;
    target.tvJuli = null;
    target.sexnan = null;
    target.sexnv = null;
    target.sexbx = null;
    target.btLogin = null;
    target.tvnan = null;
    target.tvnv = null;
    target.tvbx = null;
    target.imgBx = null;

    // Removing the listeners lets the views stop referencing the anonymous listeners that hold the
    // activity.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f09033b.setOnClickListener(null);
    view7f09033b = null;
    view7f090339.setOnClickListener(null);
    view7f090339 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
