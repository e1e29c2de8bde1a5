/** Stand-in for SmartRefreshLayout's OnRefreshListener: told when the user pulls down to refresh. Written for this project from its callers. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
