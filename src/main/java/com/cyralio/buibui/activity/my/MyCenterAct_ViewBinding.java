/*
 * Binds MyTagAct-style view fields for MyCenterAct. It looks up recommend_gv under the source
 * view, which defaults to the window's decor view, and stores it in target.recommendGv. unbind
 * clears that field and the target. A second call to unbind throws IllegalStateException.
 */
package com.cyralio.buibui.activity.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class MyCenterAct_ViewBinding implements Unbinder {
  private MyCenterAct target;

  public MyCenterAct_ViewBinding(MyCenterAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenterAct_ViewBinding(MyCenterAct target, View source) {
    this.target = target;

    // Fails at bind time if recommend_gv is missing or is not a RecyclerView.
    target.recommendGv = Utils.findRequiredViewAsType(source, R.id.recommend_gv, "field 'recommendGv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCenterAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendGv = null;
  }
}
