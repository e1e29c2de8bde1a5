/** Stand-in for SmartRefreshLayout's OnLoadMoreListener: told when the user pulls up at the end to load more. Written for this project from its callers. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
