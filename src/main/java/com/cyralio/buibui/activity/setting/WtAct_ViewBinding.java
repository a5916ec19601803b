/*
 * Connects WtAct's layout views to its fields and sends taps on the back row and the title to
 * onViewClicked through debouncing listeners. Given only the activity, it searches the window's
 * decor view. unbind() nulls the fields, removes both listeners and throws IllegalStateException
 * if called a second time.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class WtAct_ViewBinding implements Unbinder {
  private WtAct target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View view7f09006b;

  private View view7f090519;

  @UiThread
  public WtAct_ViewBinding(WtAct target) {
    // The window must already hold WtAct's layout, which WtAct ensures by binding after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WtAct_ViewBinding(final WtAct target, View source) {
    this.target = target;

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
    // The title gets a listener because WtAct's @OnClick lists its id, even though the handler
    // ignores it.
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
    // Both the list and the empty-state layout are bound so showNoData can switch between them.
    target.recommendGv = Utils.findRequiredViewAsType(source, R.id.recommend_gv, "field 'recommendGv'", RecyclerView.class);
    target.commTipsTxt = Utils.findRequiredViewAsType(source, R.id.commTipsTxt, "field 'commTipsTxt'", TextView.class);
    target.noDataCommL = Utils.findRequiredViewAsType(source, R.id.noDataCommL, "field 'noDataCommL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WtAct target = this.target;
    // A second unbind fails here before it can touch the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.recommendGv = null;
    target.commTipsTxt = null;
    target.noDataCommL = null;

    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
  }
}
