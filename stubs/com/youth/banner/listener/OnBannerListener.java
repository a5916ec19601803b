// Stand-in for youth banner 1.4: click on a banner page; position is 0-based.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
