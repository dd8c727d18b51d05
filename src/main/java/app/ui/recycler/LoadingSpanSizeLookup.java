/*
 * Gives grid span sizes for a LoadingFooterAdapter: the loading row takes the d value of
 * spanSizeLookup, and every other position is answered by wrappedLookup.
 */
package app.ui.recycler;

import com.google.android.gms.internal.cast.f_2;

import grid.Loader;

public final class LoadingSpanSizeLookup extends Loader {
    public final LoadingFooterAdapter loadingAdapter;
    public final Loader wrappedLookup;
    public final f_2 spanSizeLookup;

    public LoadingSpanSizeLookup(Loader wrappedLookup, f_2 spanSizeLookup, LoadingFooterAdapter loadingAdapter) {
        this.wrappedLookup = wrappedLookup;
        this.spanSizeLookup = spanSizeLookup;
        this.loadingAdapter = loadingAdapter;
    }

    @Override
    public final int getSpanSize(int i) {
        // Other positions can go to wrappedLookup unchanged, because the loading row only ever
        // sits after the inner items.
        if (loadingAdapter.isLoadingPosition(i)) {
            return spanSizeLookup.d;
        }
        return wrappedLookup.getSpanSize(i);
    }
}
