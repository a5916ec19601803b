/*
 * Connects AboutAct's view fields to views found by id and routes clicks to its onViewClicked. The
 * two-argument constructor looks up each required view under source and stores it in the target's
 * field. For backLl and xTablayout it also keeps the view in its own field and attaches a
 * debouncing click listener. unbind undoes this by clearing the target's fields and detaching both
 * listeners, and a second call throws because target is already null.
 */
package com.cyralio.buibui.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class AboutAct_ViewBinding implements Unbinder {
  private AboutAct target;

  private View view7f09006b;

  private View view7f090519;

  @UiThread
  public AboutAct_ViewBinding(AboutAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAct_ViewBinding(final AboutAct target, View source) {
    this.target = target;

    View view;
    target.tvVersione = Utils.findRequiredViewAsType(source, R.id.tv_versione, "field 'tvVersione'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xTablayout, "field 'xTablayout' and method 'onViewClicked'");
    target.xTablayout = Utils.castView(view, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the clearing below can still reach
    // the activity's fields.
    AboutAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersione = null;
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;

    // Removing the listeners stops these views from holding a path back to the activity through
    // the click callbacks.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
  }
}
