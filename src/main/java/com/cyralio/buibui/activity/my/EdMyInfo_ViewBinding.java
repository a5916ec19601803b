/*
 * Wires EdMyInfo's profile-editing layout to its fields. The two-argument constructor finds each
 * view by id under source, casts it to its field type and stores it in the target. Fourteen of the
 * views (the confirm and filter buttons, the profile text fields, the ll_ rows, the image, the
 * name and wxorqq) get a listener that passes the clicked view to target.onViewClicked, so that
 * method must tell them apart by the view's id. The photo grid rlImghead and edQq are only bound.
 * unbind runs once: it clears all sixteen fields and then removes the fourteen listeners.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

/**
 * Binds EdMyInfo's profile fields and photo grid; every @OnClick id is routed to onViewClicked.
 */
public class EdMyInfo_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private EdMyInfo target;

  /**
   * Kept so unbind can reach this view after the target's field is cleared; the other View fields
   * below follow the same rule.
   */
  private View imOkView;

  private View imShaixuanView;

  private View tvQmView;

  private View tvSchoolView;

  private View tvZyView;

  private View tvBirView;

  private View tvSexView;

  private View tvBqView;

  private View llBqView;

  private View llSchoolView;

  private View llZyView;

  private View imageView;

  private View nameView;

  private View wxorqqView;

  public EdMyInfo_ViewBinding(EdMyInfo target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EdMyInfo_ViewBinding(final EdMyInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description names the
    // field and method in that error. The view is then cast to TextView, the type the imOk field
    // is declared with.
    view = Utils.findRequiredView(source, R.id.im_ok, "field 'imOk' and method 'onViewClicked'");
    target.imOk = Utils.castView(view, R.id.im_ok, "field 'imOk'", TextView.class);
    imOkView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after one it accepted, so a double
    // tap on confirm calls onViewClicked once.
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
    // The photo grid has no click listener here; it is only found and stored, so unbind has no
    // saved view for it.
    target.rlImghead = Utils.findRequiredViewAsType(source, R.id.rl_imghead, "field 'rlImghead'", RecyclerView.class);
    // From here each clickable view repeats the same steps: find it, cast and store it, keep the
    // view, and attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_qm, "field 'tvQm' and method 'onViewClicked'");
    target.tvQm = Utils.castView(view, R.id.tv_qm, "field 'tvQm'", TextView.class);
    tvQmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", TextView.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zy, "field 'tvZy' and method 'onViewClicked'");
    target.tvZy = Utils.castView(view, R.id.tv_zy, "field 'tvZy'", TextView.class);
    tvZyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bir, "field 'tvBir' and method 'onViewClicked'");
    target.tvBir = Utils.castView(view, R.id.tv_bir, "field 'tvBir'", TextView.class);
    tvBirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBq and the llBq row below are bound separately and both send clicks to onViewClicked,
    // which sees them as two different views.
    view = Utils.findRequiredView(source, R.id.tv_bq, "field 'tvBq' and method 'onViewClicked'");
    target.tvBq = Utils.castView(view, R.id.tv_bq, "field 'tvBq'", TextView.class);
    tvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each ll_ row is a LinearLayout and sends its clicks to the same onViewClicked as the text
    // fields, so a tap anywhere in it reaches that method.
    view = Utils.findRequiredView(source, R.id.ll_bq, "field 'llBq' and method 'onViewClicked'");
    target.llBq = Utils.castView(view, R.id.ll_bq, "field 'llBq'", LinearLayout.class);
    llBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onViewClicked'");
    target.llSchool = Utils.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zy, "field 'llZy' and method 'onViewClicked'");
    target.llZy = Utils.castView(view, R.id.ll_zy, "field 'llZy'", LinearLayout.class);
    llZyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // image is cast to ImageView and name below to TextView; both forward clicks the same way as
    // the rows.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edQq is found and cast to TextView but gets no listener, so unbind only clears its field.
    target.edQq = Utils.findRequiredViewAsType(source, R.id.ed_qq, "field 'edQq'", TextView.class);
    // The last clickable view; any view added after it also needs its own field here, its listener
    // and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.wxorqq, "field 'wxorqq' and method 'onViewClicked'");
    target.wxorqq = Utils.castView(view, R.id.wxorqq, "field 'wxorqq'", LinearLayout.class);
    wxorqqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EdMyInfo target = this.target;
    // A second unbind throws instead of doing nothing, because target was already set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding object no longer holds the activity.
    this.target = null;

    // All sixteen target fields are set to null, including rlImghead and edQq, which never had a
    // listener.
    target.imOk = null;
    target.imShaixuan = null;
    target.rlImghead = null;
    target.tvQm = null;
    target.tvSchool = null;
    target.tvZy = null;
    target.tvBir = null;
    target.tvSex = null;
    target.tvBq = null;
    target.llBq = null;
    target.llSchool = null;
    target.llZy = null;
    target.image = null;
    target.name = null;
    target.edQq = null;
    target.wxorqq = null;

    // Listeners are removed through the saved views, since the target's fields were just cleared;
    // each saved view is then set to null.
    imOkView.setOnClickListener(null);
    imOkView = null;
    imShaixuanView.setOnClickListener(null);
    imShaixuanView = null;
    tvQmView.setOnClickListener(null);
    tvQmView = null;
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvZyView.setOnClickListener(null);
    tvZyView = null;
    tvBirView.setOnClickListener(null);
    tvBirView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBqView.setOnClickListener(null);
    tvBqView = null;
    llBqView.setOnClickListener(null);
    llBqView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llZyView.setOnClickListener(null);
    llZyView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    wxorqqView.setOnClickListener(null);
    // After this line neither the activity's fields nor this binding hold any of the views or
    // listeners.
    wxorqqView = null;
  }
}
