/*
 * Stand-in for com.flyco.animation.BaseAnimatorSet (FlycoAnimation, not served by the registry),
 * written from this app's callers: an animation of a view with a duration.
 */
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    protected abstract void setAnimation(AnimatorSet animatorSet, View view);

    public void playOn(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        setAnimation(animatorSet, view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
