/*
 * Callback that reports a clicked item by its integer position alone.
 */
package com.cyralio.buibui.inteface;

public interface OnItemClickListener {
    void onItemClick(int position);
}
