package com.wellanix.basemodule.view.refresh.interfaces;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    /** true stops further load-more calls until set back to false. */
    void setNoMoreData(boolean noMoreData);
}
