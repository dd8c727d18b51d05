/*
 * Turns an object into an int count: type 0 casts it to LegendAttendee and counts it as 1, and any
 * other type returns its CountSource count.
 */
package app.legend.ui;

import com.albelix.legend.modal.LegendAttendee;

import app.counting.CountSource;

import java.util.function.ToIntFunction;

public final class ItemCountMapper implements ToIntFunction {

    public final int type;

    public ItemCountMapper(int type) {
        this.type = type;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.type) {
            case 0:
                LegendAttendee legendAttendee = (LegendAttendee) obj;
                return 1;
            default:
                return ((CountSource) obj).getCount();
        }
    }
}
