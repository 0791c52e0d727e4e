/*
 * Stand-in for com.youth.banner.view.BannerViewPager (youth banner 1.x, not served by the
 * registry): the banner's pager.
 */
package com.youth.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }
}
