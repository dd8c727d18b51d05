/*
 * A raw Function whose conversion is chosen by kind. Some cases read a field of the input; others
 * ignore it and return a fresh empty map. The input must be of the type its case casts to, or
 * apply throws ClassCastException.
 */
package app.listeners;

import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.MFItemGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;


public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default:
                // Input is ignored; kinds 2, 6 and any unlisted value each yield a new HashMap.
                return new HashMap<>();
            case 7:
                // A read-only view, so later changes to the given list show through it.
                return Collections.unmodifiableList((List) o);
            case 5:
                return new IdentityHashMap<Object, Object>();
            case 4:
                return ((MFItemGroup) o).items.stream();
            case 3:
                return ((MFItemGroup) o).items.stream();
            case 1:
                return ((LegendAttendee)o).isGuest;
            case 0:
                return ((LegendOffer)o).getName();
        }
    }
}
