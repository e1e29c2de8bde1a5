/** Stand-in for Banner's OnBannerListener: told which page of the banner was tapped. Written for this project from its callers. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
