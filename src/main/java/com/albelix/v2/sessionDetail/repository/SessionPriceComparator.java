/*
 * Sorts SessionPriceModel objects in ascending order of price.
 */
package com.albelix.v2.sessionDetail.repository;

import com.albelix.v2.sessionDetail.model.SessionPriceModel;

import java.util.Comparator;

// Orders session prices by their price value.
public final class SessionPriceComparator implements Comparator {
    @Override
    public final int compare(final Object a, final Object b) {
        // compareValues places a null price before any non-null one, so nulls sort first.
        return kotlin.comparisons.ComparisonsKt.compareValues(((SessionPriceModel) a).getPrice(), ((SessionPriceModel) b).getPrice());
    }
}
