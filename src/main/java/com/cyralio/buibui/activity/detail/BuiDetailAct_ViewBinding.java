/*
 * Connects a BuiDetailAct to its layout. The constructor looks up each required view by id, casts
 * it to the type of the activity's field and assigns it, and routes clicks from seven views (back,
 * like, comment entry, avatar, name, tv_attention and xiaoxi) to the activity's single
 * onViewClicked. The clickable views are also kept in private fields so unbind can detach them.
 * The constructor ends by loading two mipmap drawables. The one-argument form searches the
 * activity's decor view, so the content view must be set before binding. unbind nulls the view
 * fields and listeners and throws if called again.
 */
package com.cyralio.buibui.activity.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;
import com.cyralio.buibui.weight.RoundImageView;
import com.youth.banner.Banner;

public class BuiDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings are already cleared.
   */
  private BuiDetailAct target;

  /**
   * Keeps backLl so unbind can remove its listener; the other six view7f fields do the same for
   * the remaining clickable views.
   */
  private View view7f080038;

  private View view7f080118;

  private View view7f080594;

  private View view7f080107;

  private View view7f080233;

  private View view7f080199;

  private View view7f080485;

  /**
   * Shortcut for binding an activity: the root is its window's decor view.
   */
  public BuiDetailAct_ViewBinding(BuiDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it.
   */
  public BuiDetailAct_ViewBinding(final BuiDetailAct target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, which
    // names both the field and the handler affected.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f080038 = view;
    // Each listener forwards to onViewClicked with the clicked view, so the handler must branch on
    // that view's id. Rapid double taps are debounced first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
    target.userState = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'userState'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.shareLl, "field 'shareLl'", LinearLayout.class);
    // mBanner must be a youth Banner in the layout at id banner, or the cast fails at bind time.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", TextView.class);
    // imageRv and ngvImg (bound below) are both RecyclerViews under different ids, and the layout
    // must provide both.
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    target.shareIvIv = Utils.findRequiredViewAsType(source, R.id.share_iv_iv, "field 'shareIvIv'", ImageView.class);
    target.shareNumTv = Utils.findRequiredViewAsType(source, R.id.shareNumTv, "field 'shareNumTv'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNumTv, "field 'commentNumTv'", TextView.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zanIv, "field 'zanIv'", ImageView.class);
    target.zanNumTv = Utils.findRequiredViewAsType(source, R.id.zanNumTv, "field 'zanNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zanLL, "field 'zanLL' and method 'onViewClicked'");
    target.zanLL = Utils.castView(view, R.id.zanLL, "field 'zanLL'", LinearLayout.class);
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must have a RecyclerView under the id commentRv.
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentEt, "field 'commentEt' and method 'onViewClicked'");
    // commentEt is typed as a TextView and is clickable, so taps on it go to onViewClicked.
    target.commentEt = Utils.castView(view, R.id.commentEt, "field 'commentEt'", TextView.class);
    view7f080199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name userhead differs from the id iv_user_head, so a bind failure message names
    // userhead while the layout uses iv_user_head.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'userhead' and method 'onViewClicked'");
    target.userhead = Utils.castView(view, R.id.iv_user_head, "field 'userhead'", ImageView.class);
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvname' and method 'onViewClicked'");
    target.tvname = Utils.castView(view, R.id.tv_name, "field 'tvname'", TextView.class);
    view7f080594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The field imMore is bound to id tv_attention as an ImageView, so a cast failure will name
    // imMore even though the id is tv_attention.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.tv_attention, "field 'imMore'", ImageView.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ngvImg = Utils.findRequiredViewAsType(source, R.id.ngv_img, "field 'ngvImg'", RecyclerView.class);
    // The cast target is the app's own RoundImageView, so a plain ImageView at this id would throw
    // here.
    target.ivH = Utils.findRequiredViewAsType(source, R.id.iv_h, "field 'ivH'", RoundImageView.class);
    target.tvPlnumber = Utils.findRequiredViewAsType(source, R.id.tv_plnumber, "field 'tvPlnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoxi, "field 'xiaoxi' and method 'onViewClicked'");
    target.xiaoxi = Utils.castView(view, R.id.xiaoxi, "field 'xiaoxi'", ImageView.class);
    view7f080485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Both drawables load once, from the context of source, and remain set after unbind.
    Context context = source.getContext();
    target.zanImg = ContextCompat.getDrawable(context, R.mipmap.ic_dianzan);
    target.zanedImg = ContextCompat.getDrawable(context, R.mipmap.ic_dianzanred);
  }

  @Override
  public void unbind() {
    BuiDetailAct target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's hold on the view tree. Activity code that runs
    // after unbind must not assume they are set.
    target.backLl = null;
    target.userAvatarIv = null;
    target.userState = null;
    target.nickNameTv = null;
    target.attentionTv = null;
    target.shareLl = null;
    target.mBanner = null;
    target.dateTv = null;
    target.articleTitle = null;
    target.wv = null;
    target.imageRv = null;
    target.shareIvIv = null;
    target.shareNumTv = null;
    target.commentNumTv = null;
    target.zanIv = null;
    target.zanNumTv = null;
    target.zanLL = null;
    target.commentRv = null;
    target.commentEt = null;
    target.userhead = null;
    target.tvname = null;
    target.tvTime = null;
    target.imMore = null;
    target.ngvImg = null;
    target.ivH = null;
    target.tvPlnumber = null;
    target.xiaoxi = null;

    // Detaching the listeners removes the captured target from each view, so a view that outlives
    // the binding cannot call back into the activity.
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f080594.setOnClickListener(null);
    view7f080594 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f080485.setOnClickListener(null);
    view7f080485 = null;
  }
}
