/*
 * Replaces ViewPager's private scroller, found by reflection, with one that multiplies the
 * duration of each scroll by a factor. Both constructors install it, and setScrollDurationFactor
 * then changes that factor. If any reflective step fails, the pager keeps its own scroller and
 * changes to the factor have no effect.
 */
package com.albelix.legend.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes can be slowed down: setScrollDurationFactor(2) makes a swipe
 * animation take twice as long.
 */
public class ViewPagerCustomDuration extends ViewPager {
    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reuses the pager's own static interpolator, so only the timing changes and the
            // easing curve stays the same.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            // the pager keeps its own scroller and speed
        }
    }

    public void setScrollDurationFactor(double factor) {
        // The scroller is null when installing it failed.
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    private static final class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast drops any fraction: 250 ms at factor 1.5 gives 375 ms, and at factor 0.3
            // gives 75 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
