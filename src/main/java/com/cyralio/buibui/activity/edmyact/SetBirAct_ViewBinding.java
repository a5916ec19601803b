/*
 * Connects SetBirAct's annotated fields and click handler to views in the layout, and later
 * releases them. The constructor looks up each id under a source view, casts the view and stores
 * it on the activity. Three clickable views, the back row, the date row and the next button, get a
 * listener that forwards to onViewClicked, whose switch on the view id picks the action. unbind
 * undoes all of this once.
 */
package com.cyralio.buibui.activity.edmyact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class SetBirAct_ViewBinding implements Unbinder {
  private SetBirAct target;

  private View backLlView;
  private View llDayView;
  private View btBirnextView;

  public SetBirAct_ViewBinding(SetBirAct target) {
    // The one-argument form searches from the window's decor view, so the layout must already be
    // set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  public SetBirAct_ViewBinding(final SetBirAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing, so a layout
    // without the view fails here, not at first use.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after a
    // handled click, so one quick double tap on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, the icon and the three date text views are display-only and get no listener.
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.tvNian = Utils.findRequiredViewAsType(source, R.id.tv_nian, "field 'tvNian'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvRi = Utils.findRequiredViewAsType(source, R.id.tv_ri, "field 'tvRi'", TextView.class);
    // The date row's click is what opens the picker in the activity.
    view = Utils.findRequiredView(source, R.id.ll_day, "field 'llDay' and method 'onViewClicked'");
    target.llDay = Utils.castView(view, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    llDayView = view;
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
  }

  @Override
  public void unbind() {
    SetBirAct target = this.target;
    // Clearing target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.tvNian = null;
    target.tvYue = null;
    target.tvRi = null;
    target.llDay = null;
    target.btBirnext = null;

    // Each kept view has its listener removed so it no longer references the activity.
    backLlView.setOnClickListener(null);
    backLlView = null;
    llDayView.setOnClickListener(null);
    llDayView = null;
    btBirnextView.setOnClickListener(null);
    btBirnextView = null;
  }
}
