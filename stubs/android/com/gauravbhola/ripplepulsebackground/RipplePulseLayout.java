package com.gauravbhola.ripplepulsebackground;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ripple-pulse-layout library (com.gauravbhola.ripplepulsebackground, not on
 * Maven Central): a layout whose circle behind its children grows and fades in a loop while the
 * ripple animation runs.
 */
public class RipplePulseLayout extends RelativeLayout {
    private final View ripple;
    private final AnimatorSet animator = new AnimatorSet();
    private boolean running;

    /**
     * The attrs are ignored in this stub: colour, size and the 1500 ms duration are fixed, unlike
     * the library, which reads them from the layout's XML attributes.
     */
    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripple = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(80, 30, 90, 168));
        ripple.setBackground(circle);
        ripple.setVisibility(INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ripple, 0, params);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ripple, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ripple, "scaleY", 0.2f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f);
        for (ObjectAnimator a : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            a.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.playTogether(scaleX, scaleY, alpha);
        animator.setDuration(1500);
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }

    public void startRippleAnimation() {
        if (!running) {
            ripple.setVisibility(VISIBLE);
            animator.start();
            running = true;
        }
    }
}
