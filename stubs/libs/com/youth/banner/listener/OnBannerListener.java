// Stand-in for youth's OnBannerListener (no registry serves it): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
