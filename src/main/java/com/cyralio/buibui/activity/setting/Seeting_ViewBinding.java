/*
 * Fills two of Seeting's view fields, selecthead as an ImageView and bt_upheadnext as a Button,
 * and routes taps on both to onViewClicked. unbind nulls the fields, then detaches the two
 * listeners through the references kept here; it may run only once.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

/**
 * Binds Seeting's views. Both send clicks to onViewClicked.
 */
public class Seeting_ViewBinding implements Unbinder {
  private Seeting target;

  /**
   * Kept so unbind can still reach the view after target.selecthead is nulled.
   */
  private View selectheadView;

  private View btUpheadnextView;

  public Seeting_ViewBinding(Seeting target) {
    // Needs the activity's layout to be set already, since the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public Seeting_ViewBinding(final Seeting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.selecthead, "field 'selecthead' and method 'onViewClicked'");
    target.selecthead = Utils.castView(view, R.id.selecthead, "field 'selecthead'", ImageView.class);
    selectheadView = view;
    // A debounced listener, so a quick double tap does not call onViewClicked twice; the handler
    // tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upheadnext, "field 'btUpheadnext' and method 'onViewClicked'");
    target.btUpheadnext = Utils.castView(view, R.id.bt_upheadnext, "field 'btUpheadnext'", Button.class);
    btUpheadnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Seeting target = this.target;
    // The guard makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selecthead = null;
    target.btUpheadnext = null;

    // Clearing each listener drops the activity reference held by its anonymous class.
    selectheadView.setOnClickListener(null);
    selectheadView = null;
    btUpheadnextView.setOnClickListener(null);
    btUpheadnextView = null;
  }
}
