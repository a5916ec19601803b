// Stand-in for youth banner 1.4: the deprecated click listener; position is 1-based.
package com.youth.banner.listener;

@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
