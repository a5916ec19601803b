/*
 * Binds BIndPhoneAct's views: the constructor looks each one up by id under a root view, casts it
 * and stores it on the target, and attaches a click listener to the four clickable views. unbind,
 * called at most once, clears those fields and listeners again.
 */
package com.cyralio.buibui.activity.setting;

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

/**
 * Binds BIndPhoneAct's views. backLl, xTablayout, sendcode and bt_login send clicks to onViewClicked.
 */
public class BIndPhoneAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BIndPhoneAct target;

  /**
   * The four clickable views are kept here too, so unbind can still remove their listeners after
   * the target's fields are cleared.
   */
  private View xTablayoutView;

  private View sendcodeView;

  private View backLlView;

  private View btLoginView;

  public BIndPhoneAct_ViewBinding(BIndPhoneAct target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public BIndPhoneAct_ViewBinding(final BIndPhoneAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imSet = Utils.findRequiredViewAsType(source, R.id.im_set, "field 'imSet'", ImageView.class);
    // Found and cast in two steps because the raw view is also kept and given a listener.
    view = Utils.findRequiredView(source, R.id.xTablayout, "field 'xTablayout' and method 'onViewClicked'");
    target.xTablayout = Utils.castView(view, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    xTablayoutView = view;
    // All four listeners call the same onViewClicked and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edphone = Utils.findRequiredViewAsType(source, R.id.edphone, "field 'edphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendcode, "field 'sendcode' and method 'onViewClicked'");
    target.sendcode = Utils.castView(view, R.id.sendcode, "field 'sendcode'", Button.class);
    sendcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edsms = Utils.findRequiredViewAsType(source, R.id.edsms, "field 'edsms'", EditText.class);
    // sendcodes is bound but, unlike sendcode, gets no click listener.
    target.sendcodes = Utils.findRequiredViewAsType(source, R.id.sendcodes, "field 'sendcodes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BIndPhoneAct target = this.target;
    // Fails loudly on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imSet = null;
    target.xTablayout = null;
    target.edphone = null;
    target.sendcode = null;
    target.edsms = null;
    target.sendcodes = null;
    target.backLl = null;
    target.btLogin = null;

    // Each anonymous listener captures target, so it is removed to stop the view holding the
    // activity.
    xTablayoutView.setOnClickListener(null);
    xTablayoutView = null;
    sendcodeView.setOnClickListener(null);
    sendcodeView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
