package com.youth.banner.listener;

/**
 * Stand-in for the banner carousel's click callback (1.4 API).
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
