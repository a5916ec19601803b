/*
 * Wires the im_shaixuan view in the source layout to target.onViewClicked through a debouncing
 * click listener. unbind clears that listener and both references. A second unbind throws
 * IllegalStateException.
 */
package com.cyralio.buibui.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class BuiMainFragment_ViewBinding implements Unbinder {
  private BuiMainFragment target;

  private View imShaixuanView;

  public BuiMainFragment_ViewBinding(BuiMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no im_shaixuan view.
    view = Utils.findRequiredView(source, R.id.im_shaixuan, "method 'onViewClicked'");
    imShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imShaixuanView.setOnClickListener(null);
    imShaixuanView = null;
  }
}
