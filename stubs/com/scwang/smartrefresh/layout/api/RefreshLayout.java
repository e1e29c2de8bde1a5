/** Stand-in for SmartRefreshLayout's RefreshLayout: the layout handed to refresh and load-more listeners. Written for this project from its callers. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
