package com.wellanix.basemodule.view.refresh.interfaces;

import androidx.annotation.NonNull;

/**
 * Called when the user pulls the content down.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
