/*
 * Binds SetSchoolAct's five view fields from its layout and sends clicks on the next button and
 * the back row to the activity's onViewClicked. Every lookup goes through ButterKnife's Utils,
 * which fails with the quoted description when a required view is missing or of the wrong type.
 * unbind undoes both steps and may run only once.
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

public class SetSchoolAct_ViewBinding implements Unbinder {
  private SetSchoolAct target;

  /**
   * Kept only so unbind can take the click listener off the next button.
   */
  private View view7f090097;

  private View view7f09006b;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public SetSchoolAct_ViewBinding(SetSchoolAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetSchoolAct_ViewBinding(final SetSchoolAct target, View source) {
    this.target = target;

    View view;
    target.ednick = Utils.findRequiredViewAsType(source, R.id.ednick, "field 'ednick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    view7f090097 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce has
    // reset, so quick repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  public void unbind() {
    SetSchoolAct target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ednick = null;
    target.btNicknext = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
