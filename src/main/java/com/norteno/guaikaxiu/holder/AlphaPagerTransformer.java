package com.norteno.guaikaxiu.holder;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages in and out as they scroll: fully shown at the centre, transparent one page away.
 */
public class AlphaPagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Alpha is 1 at position 0, 0.5 at ±0.5, and is clamped to 0 from ±1 outward.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
