/** Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab is tapped, newly or again. Written for this project from its callers. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
