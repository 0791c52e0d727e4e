/*
 * Stand-in for com.flyco.animation.ZoomEnter.ZoomInEnter (FlycoAnimation, not served by the
 * registry): the view grows in from nothing.
 */
package com.flyco.animation.ZoomEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInEnter extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
