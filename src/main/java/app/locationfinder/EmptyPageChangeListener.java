/*
 * Implements ViewPager.OnPageChangeListener with all three callbacks left empty, so a pager it is
 * registered on gets no response to scroll-state, scroll or selection events.
 */
package app.locationfinder;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
    }
}
