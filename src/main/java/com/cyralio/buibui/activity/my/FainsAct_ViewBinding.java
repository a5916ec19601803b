/*
 * Fills FainsAct's view fields from its layout and sends two click targets to the activity's
 * onViewClicked. The constructor finds each view by id, checks its type, stores it in the target,
 * and attaches a listener where one is declared. unbind undoes all of that, so views and listeners
 * are released in one call. Binding needs the content view to be set already, because a view that
 * is missing or of the wrong type makes the constructor throw.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyralio.buibui.R;
import com.cyralio.buibui.weight.NoScrollViewPager;

/**
 * Binds FainsAct's tab strip, pager and VIP entry; clicks on im_shaixuan and ll_vip go to
 * onViewClicked.
 */
public class FainsAct_ViewBinding implements Unbinder {
  private FainsAct target;

  /**
   * unbind clears the target's field before it removes listeners, so this separate reference is
   * what lets it reach the view again.
   */
  private View imShaixuanView;

  private View llVipView;

  public FainsAct_ViewBinding(FainsAct target) {
    // The window's decor view is the search root, so setContentView must run before this
    // constructor or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public FainsAct_ViewBinding(final FainsAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_shaixuan, "field 'imShaixuan' and method 'onViewClicked'");
    target.imShaixuan = Utils.castView(view, R.id.im_shaixuan, "field 'imShaixuan'", ImageView.class);
    imShaixuanView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice. The activity tells its click targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvBuyvip = Utils.findRequiredViewAsType(source, R.id.tv_buyvip, "field 'tvBuyvip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FainsAct target = this.target;
    // A second unbind throws instead of doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks this binding as used; a later call then meets the guard
    // above.
    this.target = null;

    target.imShaixuan = null;
    target.xTablayout = null;
    target.viewPager = null;
    target.tvBuyvip = null;
    target.llVip = null;

    // The anonymous listener holds the activity, so detaching it stops the view from keeping a
    // finished activity reachable.
    imShaixuanView.setOnClickListener(null);
    imShaixuanView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
  }
}
