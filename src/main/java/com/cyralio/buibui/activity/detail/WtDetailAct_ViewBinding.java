/*
 * Connects a WtDetailAct to its layout. The constructor finds four required views by id: backLl
 * and im_set get click listeners that call the activity's onViewClicked, while the title TextView
 * and the WebView are only assigned. Both clickable views are also kept in private fields so
 * unbind can remove their listeners. The one-argument constructor searches the window's decor
 * view, so the layout must already be set. unbind nulls the four fields and the listeners, and
 * throws if it runs a second time.
 */
package com.cyralio.buibui.activity.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class WtDetailAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private WtDetailAct target;

  /**
   * Kept only so unbind can detach the backLl listener; view7f0801c1 does the same for im_set.
   */
  private View view7f080038;

  private View view7f0801c1;

  public WtDetailAct_ViewBinding(WtDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public WtDetailAct_ViewBinding(final WtDetailAct target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and handler if backLl is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.backLl, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.backLl, "field 'backLl'", LinearLayout.class);
    view7f080038 = view;
    // The debounced listener forwards the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_set, "field 'imSet' and method 'onViewClicked'");
    target.imSet = Utils.castView(view, R.id.im_set, "field 'imSet'", ImageView.class);
    view7f0801c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must have a WebView at wt_info, or the bind fails here before onCreate can load
    // any content.
    target.wtInfo = Utils.findRequiredViewAsType(source, R.id.wt_info, "field 'wtInfo'", WebView.class);
  }

  @Override
  public void unbind() {
    WtDetailAct target = this.target;
    // Guards against a double unbind, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null.
    target.backLl = null;
    target.xTablayout = null;
    target.imSet = null;
    target.wtInfo = null;

    // Removing the listeners releases the captured target, so the views no longer refer to the
    // activity.
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
  }
}
