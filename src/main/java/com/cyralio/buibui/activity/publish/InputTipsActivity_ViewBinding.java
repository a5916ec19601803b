/*
 * Connects three views of an InputTipsActivity layout to that activity's fields and later
 * disconnects them. The constructor looks each view up by its ID under a root view, casts it and
 * stores it in the target; unbind clears those fields and forgets the target, so binding and
 * unbinding must happen in that order, once each.
 */
package com.cyralio.buibui.activity.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralio.buibui.R;

public class InputTipsActivity_ViewBinding implements Unbinder {
  private InputTipsActivity target;

  public InputTipsActivity_ViewBinding(InputTipsActivity target) {
    // Searches the activity window's whole decor view, so the layout should be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public InputTipsActivity_ViewBinding(InputTipsActivity target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the ID is absent or the view has another
    // type.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.backLl, "field 'backLl'", LinearLayout.class);
    target.keyWord = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'keyWord'", SearchView.class);
    target.inputtipList = Utils.findRequiredViewAsType(source, R.id.inputtip_list, "field 'inputtipList'", ListView.class);
  }

  @Override
  public void unbind() {
    InputTipsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity no longer holds them.
    target.backLl = null;
    target.keyWord = null;
    target.inputtipList = null;
  }
}
