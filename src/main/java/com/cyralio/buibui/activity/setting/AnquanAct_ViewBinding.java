/*
 * Binds the privacy settings layout to an AnquanAct. The back row and the title are found and
 * given click listeners that forward to onViewClicked. The image and both switches are only found
 * and cast. unbind clears those fields and removes the two listeners, and it fails if called
 * again.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.cyralio.buibui.R;

public class AnquanAct_ViewBinding implements Unbinder {
  private AnquanAct target;

  /**
   * This reference and xTablayoutView are kept only so unbind can remove the listeners set here.
   */
  private View backLlView;

  private View xTablayoutView;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public AnquanAct_ViewBinding(AnquanAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnquanAct_ViewBinding(final AnquanAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xTablayout, "field 'xTablayout' and method 'onViewClicked'");
    target.xTablayout = Utils.castView(view, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    xTablayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switches get no click listener here; the activity sets their change listeners itself.
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.switchButtontow = Utils.findRequiredViewAsType(source, R.id.switch_buttontow, "field 'switchButtontow'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    AnquanAct target = this.target;
    // Guards against a second unbind, since the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.switchButton = null;
    target.switchButtontow = null;

    backLlView.setOnClickListener(null);
    backLlView = null;
    xTablayoutView.setOnClickListener(null);
    xTablayoutView = null;
  }
}
