/*
 * Folds the booking state of schedule items into one attendee: each accepted item may set the
 * attendee's booked or reserved flag, and the chosen kind decides whether a ticketed reservation
 * also copies its ticket id. Flags are only ever set to true, so feeding several items leaves the
 * attendee marked by any item that matched.
 */
package app.listeners;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.function.Consumer;

public final class BookingStatusConsumer implements Consumer {
    public final int kind;
    public final LegendAttendee modal;

    public BookingStatusConsumer(LegendAttendee legendAttendedModal, int n) {
        this.kind = n;
        this.modal = legendAttendedModal;
    }

    @Override
    public final void accept(Object object) {
        // Kind 0 records only the flags; every other kind also copies the ticket id of a ticketed
        // reservation.
        switch (this.kind) {
            default: {
                LegendScheduleItem localScheduleItem = (LegendScheduleItem)object;
                int n = LegendActivityScheduleDetails.REQUEST_CODE;
                BookingStatus bookingStatus = localScheduleItem.bookingStatus;
                // BOOKED returns at once, so a booked item never sets isReserved or a ticket id.
                if (bookingStatus == BookingStatus.BOOKED) {
                    this.modal.isBooked = true;
                    return;
                }
                if (bookingStatus != BookingStatus.RESERVED) return;
                this.modal.isReserved = true;
                if (!localScheduleItem.getIsTicketed()) return;
                this.modal.setTicketId(localScheduleItem.getTicketId());
                return;
            }
            case 0: {
                BookingStatus bookingStatus;
                LegendScheduleItem localScheduleItem = (LegendScheduleItem)object;
                int n = LegendActivityScheduleDetails.REQUEST_CODE;
                if ((bookingStatus = localScheduleItem.bookingStatus) == BookingStatus.BOOKED) {
                    this.modal.isBooked = true;
                    return;
                }
                if (bookingStatus != BookingStatus.RESERVED) return;
                this.modal.isReserved = true;
            }
        }
    }
}
