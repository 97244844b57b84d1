// Stand-in for Banner 1.4 (not served): page click listener, 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
