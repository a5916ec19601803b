/*
 * Wraps SwipeRefreshLayout: the pull goes to the module's OnRefreshListener, and overscroll past a
 * nested-scrolling child's end starts one load-more, which stays blocked until finishLoadMore
 * clears the flag.
 */
package com.wellanix.basemodule.view.refresh;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellanix.basemodule.view.refresh.interfaces.OnLoadMoreListener;
import com.wellanix.basemodule.view.refresh.interfaces.RefreshLayout;

/**
 * Pull-to-refresh / load-more container around one scrolling child. Refresh is the
 * SwipeRefreshLayout pull; load-more fires once when a nested-scrolling child (RecyclerView,
 * NestedScrollView) is dragged past its end, until finishLoadMore().
 */
public class RefreshView extends SwipeRefreshLayout implements RefreshLayout {

    // Fully qualified: the simple name means SwipeRefreshLayout.OnRefreshListener inside this class.
    private com.wellanix.basemodule.view.refresh.interfaces.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean noMoreData;

    public RefreshView(Context context) {
        super(context);
        // The pull stays off until a refresh listener is set, so a view used only for load-more
        // shows no spinner.
        setEnabled(false);
        super.setOnRefreshListener(() -> {
            if (null != refreshListener) refreshListener.onRefresh(this);
        });
    }

    public void setOnRefreshListener(com.wellanix.basemodule.view.refresh.interfaces.OnRefreshListener listener) {
        refreshListener = listener;
        setEnabled(null != listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // dyUnconsumed > 0 means the child reached its end and could not take the rest of the
        // drag. For example, a 40 px drag with 10 px left to scroll leaves 30 unconsumed and fires
        // load-more once. This is blocked while refreshing and after setNoMoreData(true).
        if (dyUnconsumed > 0 && !loadingMore && !noMoreData && !isRefreshing() && null != loadMoreListener) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        // Only clears the flag; the next drag past the end calls onLoadMore again.
        loadingMore = false;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
