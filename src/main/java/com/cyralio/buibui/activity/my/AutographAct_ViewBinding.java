/*
 * Binds AutographAct's views and clicks: the constructor looks up each required view by id, casts
 * it into the activity's fields, and attaches debouncing listeners on the save button and back
 * control that forward to onViewClicked. unbind clears those fields and listeners and may run only
 * once.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

import fj.edittextcount.lib.FJEditTextCount;

public class AutographAct_ViewBinding implements Unbinder {
  private AutographAct target;

  private View viewBirnext;

  private View viewBackLl;

  public AutographAct_ViewBinding(AutographAct target) {
    // Uses the window's decor view as root, so it can find the views only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public AutographAct_ViewBinding(final AutographAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string only
    // names the field for that error.
    view = Utils.findRequiredView(source, R.id.bt_birnext, "field 'btBirnext' and method 'onViewClicked'");
    target.btBirnext = Utils.castView(view, R.id.bt_birnext, "field 'btBirnext'", Button.class);
    viewBirnext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    viewBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.ednick = Utils.findRequiredViewAsType(source, R.id.ednick, "field 'ednick'", FJEditTextCount.class);
  }

  @Override
  public void unbind() {
    AutographAct target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBirnext = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.ednick = null;

    // The two clickable views are kept only so their listeners can be detached here.
    viewBirnext.setOnClickListener(null);
    viewBirnext = null;
    viewBackLl.setOnClickListener(null);
    viewBackLl = null;
  }
}
