/*
 * Wires SettingAct's layout to its fields and click handler. The two-argument constructor finds
 * every view by id under source, casts it to its field type and stores it in the target. Twelve of
 * these views (the back row, the logout button and ten ll_ rows) also get a listener that passes
 * the clicked view to target.onViewClicked; that method must tell them apart by the view's id.
 * Each clickable view is also kept in a field here so unbind can detach its listener. unbind can
 * run only once: it clears all sixteen target fields, then removes the twelve listeners.
 */
package com.cyralio.buibui.activity.more;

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
 * Binds SettingAct's views. The back row, the logout button and every ll_ row send clicks to onViewClicked.
 */
public class SettingAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private SettingAct target;

  /**
   * Kept so unbind can reach this view after the target's field is cleared; the other View fields
   * below follow the same rule.
   */
  private View backLlView;

  private View btQuitloginView;

  private View llAquanView;

  private View llYinsiView;

  private View llHuancunView;

  private View llFankuiView;

  private View llXieyiView;

  private View llAboutView;

  private View llQuitacountView;

  private View llJianchaView;

  private View llYinsizcView;

  private View llZhuxiaoView;

  public SettingAct_ViewBinding(SettingAct target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error, so a layout without backLl fails here rather than later.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is stored in the field.
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after one it accepted, so a quick
    // double tap on any of these rows calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imSet, xTablayout, tvM and tvBindphone get no listener, so they are found and cast in one
    // step and need no saved view here.
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    // The logout button is a Button rather than a LinearLayout, but it sends its clicks to the
    // same onViewClicked as the rows.
    view = Utils.findRequiredView(source, R.id.bt_quitlogin, "field 'btQuitlogin' and method 'onViewClicked'");
    target.btQuitlogin = Utils.castView(view, R.id.bt_quitlogin, "field 'btQuitlogin'", Button.class);
    btQuitloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindphone = Utils.findRequiredViewAsType(source, R.id.tv_bindphone, "field 'tvBindphone'", TextView.class);
    // Each ll_ row from here on repeats the same three steps: find it, store it in the target,
    // keep the view, and attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_aquan, "field 'llAquan' and method 'onViewClicked'");
    target.llAquan = Utils.castView(view, R.id.ll_aquan, "field 'llAquan'", LinearLayout.class);
    llAquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinsi, "field 'llYinsi' and method 'onViewClicked'");
    target.llYinsi = Utils.castView(view, R.id.ll_yinsi, "field 'llYinsi'", LinearLayout.class);
    llYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huancun, "field 'llHuancun' and method 'onViewClicked'");
    target.llHuancun = Utils.castView(view, R.id.ll_huancun, "field 'llHuancun'", LinearLayout.class);
    llHuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fankui, "field 'llFankui' and method 'onViewClicked'");
    target.llFankui = Utils.castView(view, R.id.ll_fankui, "field 'llFankui'", LinearLayout.class);
    llFankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "field 'llXieyi' and method 'onViewClicked'");
    target.llXieyi = Utils.castView(view, R.id.ll_xieyi, "field 'llXieyi'", LinearLayout.class);
    llXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every row, this one shares onViewClicked, so adding a new row means adding both a
    // binding here and an id case in that method.
    view = Utils.findRequiredView(source, R.id.ll_quitacount, "field 'llQuitacount' and method 'onViewClicked'");
    target.llQuitacount = Utils.castView(view, R.id.ll_quitacount, "field 'llQuitacount'", LinearLayout.class);
    llQuitacountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiancha, "field 'llJiancha' and method 'onViewClicked'");
    target.llJiancha = Utils.castView(view, R.id.ll_jiancha, "field 'llJiancha'", LinearLayout.class);
    llJianchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinsizc, "field 'llYinsizc' and method 'onViewClicked'");
    target.llYinsizc = Utils.castView(view, R.id.ll_yinsizc, "field 'llYinsizc'", LinearLayout.class);
    llYinsizcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; any view added after it also needs its own field, its listener here
    // and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_zhuxiao, "field 'llZhuxiao' and method 'onViewClicked'");
    target.llZhuxiao = Utils.castView(view, R.id.ll_zhuxiao, "field 'llZhuxiao'", LinearLayout.class);
    llZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingAct target = this.target;
    // A second unbind throws instead of doing nothing, because target was already set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding object no longer holds the activity.
    this.target = null;

    // All sixteen bound fields are set to null, including the four that never had a listener.
    target.backLl = null;
    target.imSet = null;
    target.xTablayout = null;
    target.tvM = null;
    target.btQuitlogin = null;
    target.tvBindphone = null;
    target.llAquan = null;
    target.llYinsi = null;
    target.llHuancun = null;
    target.llFankui = null;
    target.llXieyi = null;
    target.llAbout = null;
    target.llQuitacount = null;
    target.llJiancha = null;
    target.llYinsizc = null;
    target.llZhuxiao = null;

    // Listeners are removed through the saved views, since the target's fields were just cleared;
    // each saved view is then set to null as well.
    backLlView.setOnClickListener(null);
    backLlView = null;
    btQuitloginView.setOnClickListener(null);
    btQuitloginView = null;
    llAquanView.setOnClickListener(null);
    llAquanView = null;
    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llHuancunView.setOnClickListener(null);
    llHuancunView = null;
    llFankuiView.setOnClickListener(null);
    llFankuiView = null;
    llXieyiView.setOnClickListener(null);
    llXieyiView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llQuitacountView.setOnClickListener(null);
    llQuitacountView = null;
    llJianchaView.setOnClickListener(null);
    llJianchaView = null;
    llYinsizcView.setOnClickListener(null);
    llYinsizcView = null;
    llZhuxiaoView.setOnClickListener(null);
    // After this line neither the activity's fields nor this binding hold any of the views or
    // listeners.
    llZhuxiaoView = null;
  }
}
