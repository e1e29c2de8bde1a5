/** Stand-in for zhy base-adapter's abslistview ItemViewDelegate: one kind of row (its layout, which items it takes, how to fill it). Written for this project from its callers. */
package com.zhy.adapter.abslistview.base;

import com.zhy.adapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
