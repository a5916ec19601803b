// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that tells BaseMultiItemQuickAdapter
// which registered layout (view type) it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
