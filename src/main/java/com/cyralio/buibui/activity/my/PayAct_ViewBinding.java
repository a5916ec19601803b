/*
 * Fills thirteen of PayAct's view fields from its layout and routes three click targets to
 * onViewClicked. The constructor looks up each view by id, casts it to the declared type, and
 * keeps the three clickable views in their own fields. unbind later detaches whatever listener
 * those views hold. The layout must contain every id with a matching widget type, or construction
 * throws. A binding is single use: unbind nulls the target, and a repeat call fails.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyralio.buibui.R;

/**
 * Binds PayAct's header, plan grid and pay button; clicks on im_push, im_shaixuan and wx_pay go
 * to onViewClicked (initChannel later replaces wx_pay's listener).
 */
public class PayAct_ViewBinding implements Unbinder {
  private PayAct target;

  /**
   * Held apart from target.wxPay because unbind nulls the activity's fields first and still needs
   * this view to detach its listener.
   */
  private View wxPayView;

  private View imPushView;

  private View imShaixuanView;

  public PayAct_ViewBinding(PayAct target) {
    // Searches from the decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public PayAct_ViewBinding(final PayAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws naming the field when the id is
    // absent or the widget type differs.
    target.imgMp = Utils.findRequiredViewAsType(source, R.id.img_mp, "field 'imgMp'", LinearLayout.class);
    target.recommendGv = Utils.findRequiredViewAsType(source, R.id.recommend_gv, "field 'recommendGv'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Only this listener is set here. Any listener installed later on the same view replaces it,
    // and unbind then clears that later one as well.
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", LinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_info must be an ImageView in the layout; castView throws at bind time if it is anything
    // else.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", ImageView.class);
    target.tvBq1 = Utils.findRequiredViewAsType(source, R.id.tv_bq1, "field 'tvBq1'", TextView.class);
    target.tvBq2 = Utils.findRequiredViewAsType(source, R.id.tv_bq2, "field 'tvBq2'", TextView.class);
    target.tvInline = Utils.findRequiredViewAsType(source, R.id.tv_inline, "field 'tvInline'", TextView.class);
    // im_push and im_shaixuan both go to the same onViewClicked, which must branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.im_push, "field 'imPush' and method 'onViewClicked'");
    target.imPush = Utils.castView(view, R.id.im_push, "field 'imPush'", ImageView.class);
    imPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_shaixuan, "field 'imShaixuan' and method 'onViewClicked'");
    target.imShaixuan = Utils.castView(view, R.id.im_shaixuan, "field 'imShaixuan'", ImageView.class);
    imShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayAct target = this.target;
    // Guards against a double unbind, which would otherwise null fields that may belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMp = null;
    target.recommendGv = null;
    target.checkbox = null;
    target.wxPay = null;
    target.xTablayout = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvBq1 = null;
    target.tvBq2 = null;
    target.tvInline = null;
    target.imPush = null;
    target.imShaixuan = null;

    // Passing null removes the listener along with the activity reference that its anonymous class
    // holds.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    imPushView.setOnClickListener(null);
    imPushView = null;
    imShaixuanView.setOnClickListener(null);
    imShaixuanView = null;
  }
}
