/*
 * Fills seven of PhoneAndPswAct's view fields from its layout and routes three click targets to
 * onViewClicked. The constructor looks up and casts each view by id and keeps the clickable ones
 * in their own fields. unbind later removes their listeners after nulling the activity's fields.
 * Construction throws if any id is missing or has the wrong widget type, and unbind may be called
 * only once.
 */
package com.cyralio.buibui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

/**
 * Binds PhoneAndPswAct's views. backLl, xTablayout and bt_login send clicks to onViewClicked.
 */
public class PhoneAndPswAct_ViewBinding implements Unbinder {
  private PhoneAndPswAct target;

  /**
   * Separate from target.xTablayout because unbind nulls the target's fields before it detaches
   * this listener.
   */
  private View xTablayoutView;

  private View backLlView;

  private View btLoginView;

  public PhoneAndPswAct_ViewBinding(PhoneAndPswAct target) {
    // The decor view is the lookup root, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneAndPswAct_ViewBinding(final PhoneAndPswAct target, View source) {
    this.target = target;

    View view;
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xTablayout, "field 'xTablayout' and method 'onViewClicked'");
    // xTablayout must be a TextView in this layout; any other widget type makes castView throw.
    target.xTablayout = Utils.castView(view, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    xTablayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // backLl and bt_login share onViewClicked with xTablayout, so the handler must branch on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_phone, ll_jiancha and tv_wt are only fields; no listener is attached to them.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llJiancha = Utils.findRequiredViewAsType(source, R.id.ll_jiancha, "field 'llJiancha'", LinearLayout.class);
    target.tvWt = Utils.findRequiredViewAsType(source, R.id.tv_wt, "field 'tvWt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAndPswAct target = this.target;
    // A repeat unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imSet = null;
    target.xTablayout = null;
    target.backLl = null;
    target.tvPhone = null;
    target.llJiancha = null;
    target.tvWt = null;
    target.btLogin = null;

    // Removing listeners releases the activity reference captured by each anonymous listener.
    xTablayoutView.setOnClickListener(null);
    xTablayoutView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
