/*
 * Maps an index to null after reading the matching element of items, and every variant does
 * exactly the same thing. The argument is cast to Number, truncated by intValue and passed to
 * List.get, and the result is dropped. The read still has effects a caller can see: a non-Number
 * argument throws ClassCastException and a null throws NullPointerException. An index outside 0 to
 * size minus one throws IndexOutOfBoundsException, so with three items an index of 3 fails.
 */
package com.albelix.mfClass.spotbooking;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SpotBookingItemGetter implements Function1 {
    public final int variant;
    public final List items;

    public SpotBookingItemGetter(List items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // A fractional index such as 2.7 becomes 2 before the lookup.
                this.items.get(((Number) obj).intValue());
                return null;
            case 1:
                this.items.get(((Number) obj).intValue());
                return null;
            case 2:
                this.items.get(((Number) obj).intValue());
                return null;
            case 3:
                this.items.get(((Number) obj).intValue());
                return null;
            case 4:
                this.items.get(((Number) obj).intValue());
                return null;
            case 5:
                this.items.get(((Number) obj).intValue());
                return null;
            case 6:
                this.items.get(((Number) obj).intValue());
                return null;
            case 7:
                this.items.get(((Number) obj).intValue());
                return null;
            case 8:
                this.items.get(((Number) obj).intValue());
                return null;
            case 9:
                this.items.get(((Number) obj).intValue());
                return null;
            case 10:
                this.items.get(((Number) obj).intValue());
                return null;
            case 11:
                this.items.get(((Number) obj).intValue());
                return null;
            default:
                this.items.get(((Number) obj).intValue());
                return null;
        }
    }
}
