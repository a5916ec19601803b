/*
 * Connects UserInfoAct's annotated fields to views found under a source view, and routes clicks on
 * backLl, shareLl, tv_name and img_bui to target.onViewClicked. The constructor finds each view by
 * id, checks its type and assigns it to the activity field; the four clickable views are also kept
 * here. unbind reverses this by nulling every field and removing the four listeners. After that
 * the binding is spent, and a second unbind throws.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserInfoAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. unbind also uses a null value here to detect that it has
     * already run.
     */
    private UserInfoAct target;

    /**
     * Kept only so unbind can remove the click listeners these views hold.
     */
    private View backLlView;
    private View shareLlView;
    private View tvNameView;
    private View imgBuiView;

    public UserInfoAct_ViewBinding(UserInfoAct target) {
        // Uses the window's decor view, so every id is looked up across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoAct_ViewBinding(final UserInfoAct target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException that names the field and method if the id is not in the
        // layout. castView then checks that the view really is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
        target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
        backLlView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable post has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Combines the lookup and the type check for views that only need a field and no click
        // handling.
        target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
        target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shareLl, "field 'shareLl' and method 'onViewClicked'");
        target.shareLl = Utils.castView(view, R.id.shareLl, "field 'shareLl'", LinearLayout.class);
        shareLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        // tv_name gets a click listener too, so its taps reach the empty case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.orderManager = Utils.findRequiredViewAsType(source, R.id.order_manager, "field 'orderManager'", LinearLayout.class);
        target.tvBuifans = Utils.findRequiredViewAsType(source, R.id.tv_buifans, "field 'tvBuifans'", TextView.class);
        target.shoppingManager = Utils.findRequiredViewAsType(source, R.id.shopping_manager, "field 'shoppingManager'", LinearLayout.class);
        target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.imIsvip = Utils.findRequiredViewAsType(source, R.id.im_isvip, "field 'imIsvip'", ImageView.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
        target.tvQm = Utils.findRequiredViewAsType(source, R.id.tv_qm, "field 'tvQm'", TextView.class);
        // This is the last binding. Its clicks drive the guarded request in
        // UserInfoAct.onViewClicked.
        view = Utils.findRequiredView(source, R.id.img_bui, "field 'imgBui' and method 'onViewClicked'");
        target.imgBui = Utils.castView(view, R.id.img_bui, "field 'imgBui'", ImageView.class);
        imgBuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoAct target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLl = null;
        target.userAvatarIv = null;
        target.nickNameTv = null;
        target.attentionTv = null;
        target.shareLl = null;
        target.mBanner = null;
        target.tvName = null;
        target.tvAll = null;
        target.tvFans = null;
        target.orderManager = null;
        target.tvBuifans = null;
        target.shoppingManager = null;
        target.tvBiaoqian = null;
        target.tvAddr = null;
        target.imIsvip = null;
        target.idFlowlayout = null;
        target.tvDz = null;
        target.tvQm = null;
        target.imgBui = null;

        // Removing the listeners drops the anonymous classes, and with them the last path from the
        // views back to the activity.
        backLlView.setOnClickListener(null);
        backLlView = null;
        shareLlView.setOnClickListener(null);
        shareLlView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        imgBuiView.setOnClickListener(null);
        imgBuiView = null;
    }
}
