/*
 * Function that looks up the list element at a numeric index and returns null. Every kind takes
 * the same path.
 */
package com.albelix.v2.appointments.ui;

import java.util.ArrayList;

public final class ListItemAccessor implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ArrayList list;

    public ListItemAccessor(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke(Object indexArg) {
        switch (this.kind) {
            case 0:
                // The lookup still throws IndexOutOfBoundsException for an index outside 0 to size
                // minus 1, and a non-Number argument fails the cast.
                this.list.get(((Number) indexArg).intValue());
                return null;
            default:
                this.list.get(((Number) indexArg).intValue());
                return null;
        }
    }
}
