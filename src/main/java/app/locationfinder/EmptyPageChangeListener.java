package app.locationfinder;

import app.paging.PageChangeListener;

/**
 * A page change listener whose callbacks deliberately do nothing, for use wherever a listener is
 * required but no reaction is wanted.
 */
public final class EmptyPageChangeListener implements PageChangeListener {
    @Override // app.paging.PageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // app.paging.PageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // app.paging.PageChangeListener
    public final void onPageSelected(int i) {
    }
}
