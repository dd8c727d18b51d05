package app.ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

/**
 * Span lookup that sizes the loading row apart and hands all other positions to the wrapped
 * lookup.
 */
public final class LoadingSpanSizeLookup extends SpanSizeLookup {
    public final LoadingFooterAdapter loadingAdapter;
    public final SpanSizeLookup wrappedLookup;
    public final GridLayoutManager spanSizeLookup;

    public LoadingSpanSizeLookup(SpanSizeLookup wrappedLookup, GridLayoutManager spanSizeLookup, LoadingFooterAdapter loadingAdapter) {
        this.wrappedLookup = wrappedLookup;
        this.spanSizeLookup = spanSizeLookup;
        this.loadingAdapter = loadingAdapter;
    }

    @Override
    public final int getSpanSize(int i) {
        if (loadingAdapter.isLoadingPosition(i)) {
            // The loading row spans the whole grid width.
            return spanSizeLookup.getSpanCount();
        }
        return wrappedLookup.getSpanSize(i);
    }
}
