/*
 * Connects SetNicAct's annotated fields and click handler to views in the layout, and later
 * releases them. The constructor looks up each id under a source view, casts the view and stores
 * it on the activity. The next button and the back row get a listener that forwards to
 * onViewClicked. unbind clears the fields and listeners exactly once.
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

public class SetNicAct_ViewBinding implements Unbinder {
  private SetNicAct target;

  private View btNicknextView;
  private View backLlView;

  public SetNicAct_ViewBinding(SetNicAct target) {
    // The one-argument form searches from the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SetNicAct_ViewBinding(final SetNicAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_nicknext, "field 'btNicknext' and method 'onViewClicked'");
    target.btNicknext = Utils.castView(view, R.id.bt_nicknext, "field 'btNicknext'", Button.class);
    btNicknextView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap does not start two save requests from one screen.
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
    // The title, the icon and the text box are only looked up and cast; they get no listener.
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.ednick = Utils.findRequiredViewAsType(source, R.id.ednick, "field 'ednick'", EditText.class);
  }

  @Override
  public void unbind() {
    SetNicAct target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNicknext = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.ednick = null;

    // Removing the listeners drops the views' hold on the activity through the forwarders.
    btNicknextView.setOnClickListener(null);
    btNicknextView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
