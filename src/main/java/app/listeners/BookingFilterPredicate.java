/*
 * Tests whether an element carries a given id, with the mode choosing the cast. Modes 0 and 1 read
 * a LegendScheduleItem booking identifier, 2 and 3 read a LegendAttendee id, and any other mode
 * reads a PCConversation id. Because the Predicate is raw, an element of the wrong type fails with
 * ClassCastException inside test.
 */
package app.listeners;

import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.personalComm.PCConversation;

import java.util.Objects;
import java.util.function.Predicate;

public final class BookingFilterPredicate implements Predicate {
	public BookingFilterPredicate(String s, int i) {
		mode = i;
		bookingId = s;
	}

	// Selects which kind of element is matched against the id
	public final int mode;

	public final String bookingId;

	@Override
	public final boolean test(Object e) {
		switch (mode) {
			case 0: {
			return Objects.equals(((LegendScheduleItem)e).getBookingIdentifier(), this.bookingId);
			}
			case 1: {
				return Objects.equals(((LegendScheduleItem)e).getBookingIdentifier(), this.bookingId);
			}
			case 2: {
				// This branch calls equals on the attendee id, so a null id throws here, while the
				// other branches go through null-tolerant Objects.equals.
				return ((LegendAttendee)e).getId().equals(this.bookingId);
			}
			case 3: {
				return ((LegendAttendee)e).getId().equals(this.bookingId);
			}
		}

		return Objects.equals(((PCConversation)e).id, this.bookingId);
	}
}
