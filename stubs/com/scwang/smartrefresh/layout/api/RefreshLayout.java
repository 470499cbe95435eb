// Stand-in for SmartRefreshLayout 1.x (not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * These methods return void here, while SmartRefreshLayout's return the layout for chaining.
 */
public interface RefreshLayout {
    /** Ends a refresh the listener was asked for. */
    void finishRefresh();

    /** Ends a load-more the listener was asked for. */
    void finishLoadMore();

    /** Ends a load-more and asks for no more until the next refresh. */
    void finishLoadMoreWithNoMoreData();
}
