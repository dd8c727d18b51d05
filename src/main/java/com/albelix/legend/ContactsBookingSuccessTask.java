/*
 * Handles a successful bookings response for one contact on the schedule details screen. Contacts
 * are fetched one at a time: each success advances contactsRequestIndex and appends the returned
 * bookings to contactBookings. When the index reaches the contacts count, GetContactsBooking is
 * removed and the gathered list is filtered against the current schedule item's id. Both branches
 * call runPendingActions, and a success event with URL, duration and status 200 is recorded.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.BookingFilterPredicate;
import app.listeners.ObjectFactory;
import app.listeners.ScheduleDetailsCallback;
import app.legend.AnalyticsContext;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class ContactsBookingSuccessTask implements Runnable {
    public final ScheduleDetailsCallback holder;
    public final ArrayList items;
    public final ApiRequest request;

    public ContactsBookingSuccessTask(
        ScheduleDetailsCallback scheduleDetailsCallback,
        ArrayList arrayList,
        ApiRequest apiRequest
    ) {
        this.holder = scheduleDetailsCallback;
        this.items = arrayList;
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.holder.details;
        Integer num = details.contactsRequestIndex;
        // The index is advanced first, so the check below compares the number of finished
        // requests; for example, with 3 contacts the third success sets it to 3 and ends the loop.
        details.contactsRequestIndex = Integer.valueOf(num + 1);

        ArrayList list = this.items;

        if (list.size() > 0) {
            details.contactBookings.addAll(list);
        }

        // While contacts remain, GetContactsBooking is left in pendingActions, so the next
        // runPendingActions call still sees it.
        if (details.contactsRequestIndex >= details.contacts.size()) {
            details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetContactsBooking);
            String _id = details.scheduleItem.getId();
            // The filter runs only once every contact has answered, and it replaces
            // contactBookings with a new list built through ObjectFactory.
            details.contactBookings = (ArrayList) details.contactBookings
                    .stream()
                    .filter(new BookingFilterPredicate(_id, 0))
                    .collect(Collectors.toCollection(new ObjectFactory(0)));
            details.runPendingActions();
        } else {
            details.runPendingActions();
        }
        ApiRequest apiRequest = this.request;
        AnalyticsEventRecorder recorder = details.createEventRecorder((AnalyticsContext) apiRequest);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS, recorder,
                "eventType", "sourceId", null);
        recorder.putRequestParam(apiRequest.url, "url");
        recorder.putRequestParam(apiRequest.responseTime, "duration");
        recorder.putRequestParam(apiRequest.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
