package com.wellanix.basemodule.view.refresh.interfaces;

import androidx.annotation.NonNull;

/**
 * Called when the user drags past the end of the content.
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
