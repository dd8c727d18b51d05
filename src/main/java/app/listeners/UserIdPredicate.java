/*
 * Matches schedule items belonging to one attendee by comparing user ids.
 */
package app.listeners;

import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.function.Predicate;

public final class UserIdPredicate implements Predicate {
    public final int kind;
    public final LegendAttendee target;

    public UserIdPredicate(LegendAttendee legendAttendedModal,int n) {
        this.kind = n;
        this.target = legendAttendedModal;
    }

    @Override
    public final boolean test(Object object) {
        // Both branches run the same check, so kind does not change the result; a null user id on
        // the target throws, while a null one on the item only gives false.
        switch (this.kind){
            default: {
                LegendScheduleItem localScheduleItem = (LegendScheduleItem)object;
                return this.target.getUserId().equals(localScheduleItem.getUserId());
            }
            case 0:{
                LegendScheduleItem localScheduleItem = (LegendScheduleItem)object;
                return this.target.getUserId().equals(localScheduleItem.getUserId());
            }
        }
    }
}
