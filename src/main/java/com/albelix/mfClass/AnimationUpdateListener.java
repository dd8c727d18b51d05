package com.albelix.mfClass;

import android.animation.ValueAnimator;

/**
 * Follows the progress of the cart's check animation while it plays; the progress is only read,
 * the animation itself draws the check.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public float progress;

    public AnimationUpdateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = animation.getAnimatedFraction();
    }
}
