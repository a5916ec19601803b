/*
 * Connects a BiuVideoAct to the views of its layout. The constructor finds each required view by
 * id, stores it in the activity's matching field and hooks seven of those views to the activity's
 * one onViewClicked handler, then loads two mipmap drawables into the activity. Each clickable
 * view is also kept in a private field so that unbind can remove its listener later. The
 * one-argument constructor searches the activity window's decor view, so setContentView must have
 * run first. unbind may run only once: it nulls every bound view field on the activity, and a
 * second call throws.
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

import com.dueeeke.videoplayer.player.VideoView;
import com.cyralio.buibui.R;
import com.cyralio.buibui.weight.MyJZVideoPlayerStandard;

public class BiuVideoAct_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated unbind is detected.
   */
  private BiuVideoAct target;

  /**
   * Keeps the backLl view so unbind can detach its listener; each of the other view7f fields does
   * the same for one more clickable view.
   */
  private View view7f080038;

  private View view7f080118;

  private View view7f080594;

  private View view7f080107;

  private View view7f080233;

  private View view7f080199;

  private View view7f080485;

  /**
   * Uses the whole window decor view as the search root, so every id below must be present in the
   * content the activity has already inflated.
   */
  public BiuVideoAct_ViewBinding(BiuVideoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are relative to source, so any view that contains the layout will do. target is final
   * because the anonymous listeners capture it.
   */
  public BiuVideoAct_ViewBinding(final BiuVideoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a layout that loses backLl fails here rather than with a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    // castView throws if the view at backLl is not a LinearLayout, which keeps the field type and
    // the layout in step.
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f080038 = view;
    // The debouncing wrapper drops quick repeat taps. Every listener calls the same onViewClicked,
    // which must tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
    target.userState = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'userState'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.shareLl, "field 'shareLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f080594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    // The class given here must match the view type at tv_attention in the layout, or castView
    // throws.
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", ImageView.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jzPaly and jzPalys (bound further down) are two different player types, and the layout must
    // contain both.
    target.jzPaly = Utils.findRequiredViewAsType(source, R.id.jz_paly, "field 'jzPaly'", MyJZVideoPlayerStandard.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", TextView.class);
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
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentEt, "field 'commentEt' and method 'onViewClicked'");
    // commentEt is bound as a TextView and receives clicks, so the handler sees taps on it like
    // taps on any other clickable view.
    target.commentEt = Utils.castView(view, R.id.commentEt, "field 'commentEt'", TextView.class);
    view7f080199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // VideoView here is the player class from the dueeeke library imported above, not the platform
    // VideoView.
    target.jzPalys = Utils.findRequiredViewAsType(source, R.id.jz_palys, "field 'jzPalys'", VideoView.class);

    // The drawables resolve against the context of source, so they take that view's theme. unbind
    // does not clear zanImg or zanedImg.
    Context context = source.getContext();
    target.zanImg = ContextCompat.getDrawable(context, R.mipmap.ic_dianzan);
    target.zanedImg = ContextCompat.getDrawable(context, R.mipmap.ic_dianzanred);
  }

  @Override
  public void unbind() {
    BiuVideoAct target = this.target;
    // Throwing here makes a double unbind visible at once instead of letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the layout be released while the activity object still exists.
    // Any activity code that reads these fields after unbind gets null.
    target.backLl = null;
    target.userAvatarIv = null;
    target.userState = null;
    target.nickNameTv = null;
    target.attentionTv = null;
    target.shareLl = null;
    target.ivUserHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAttention = null;
    target.jzPaly = null;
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
    target.tvPlnumber = null;
    target.xiaoxi = null;
    target.jzPalys = null;

    // Removing each listener drops the anonymous classes that captured target, so the views no
    // longer hold a reference to the activity.
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f080594.setOnClickListener(null);
    view7f080594 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
    view7f080485.setOnClickListener(null);
    view7f080485 = null;
  }
}
