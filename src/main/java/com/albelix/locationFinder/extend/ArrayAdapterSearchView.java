package com.albelix.locationFinder.extend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The location finder's search field: the text of the place searched from can be set without
 * submitting it (setQueryText), as when the device's own location is used.
 */
public class ArrayAdapterSearchView extends SearchView {

    public ArrayAdapterSearchView(Context context) {
        super(context);
    }

    public ArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQueryText(CharSequence text) {
        setQuery(text, false);
    }
}
