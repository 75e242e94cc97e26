package com.rensatra.swiperefreshlistview.pulltorefresh.interfaces;

/**
 * Callbacks of SwipeRefreshListView: a finished pull at the top, and the last row reached.
 */
public interface IXListViewListener {
    void onRefresh();

    /**
     * Kept apart from onRefresh, so a listener can page in more rows without a reload.
     */
    void onLoadMore();
}
