/*
 * For each attendee passed in, finds the first entry in the details screen's attendee list that a
 * UserIdPredicate built from that attendee accepts. If one is found, a BookingStatusConsumer with
 * the same variant is applied to it. The two kinds differ only in the variant number passed to
 * both helpers. Nothing happens when no entry matches.
 */
package app.listeners;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendAttendee;

public final class ModalFilterConsumer implements java.util.function.Consumer {
    // Selects which of the two lookups below this instance runs.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.details.attendees.stream().filter(new UserIdPredicate((LegendAttendee) obj, 0)).findFirst().ifPresent(new BookingStatusConsumer((LegendAttendee) obj, 0));
                return;
            default:
                this.details.attendees.stream().filter(new UserIdPredicate((LegendAttendee) obj, 1)).findFirst().ifPresent(new BookingStatusConsumer((LegendAttendee) obj, 1));
                return;
        }
    }

    public ModalFilterConsumer(LegendActivityScheduleDetails legendActivityScheduleDetails, int i) {
        this.kind = i;
        this.details = legendActivityScheduleDetails;
    }

}
