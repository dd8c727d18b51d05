/*
 * Handles a successful response for the user's own bookings on the schedule details screen. A
 * non-empty response replaces userBookings, is narrowed to this schedule item's id, and is shown.
 * GetUserBooking is then removed and the contact index is reset to 0. When there are still no
 * contacts, GetContactsBooking is dropped as well, before the queue resumes and a success event is
 * recorded.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.BookingFilterPredicate;
import app.listeners.ObjectFactory;
import app.listeners.ScheduleDetailsResultCallback;
import app.listeners.ScheduleItemPredicate;
import app.legend.AnalyticsContext;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Keeps only the user's bookings that match this schedule item (the member's own shows on the
 * item), then prepares the per-contact bookings queue.
 */
public final class MyBookingsSuccessTask implements Runnable {
    public final ScheduleDetailsResultCallback holder;
    public final ArrayList items;
    public final ApiRequest request;

    public MyBookingsSuccessTask(ScheduleDetailsResultCallback scheduleDetailsResultCallback, ArrayList arrayList, ApiRequest apiRequest) {
        this.holder = scheduleDetailsResultCallback;
        this.items = arrayList;
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = holder.details;
        ArrayList arrayList = items;
        // An empty response leaves userBookings as it was and skips showUserBooking.
        if (arrayList.size() > 0) {
            details.userBookings = arrayList;
            String _id = details.scheduleItem.getId();
            // The filter collects into a new list through ObjectFactory, replacing the reference
            // assigned on the line above.
            details.userBookings = (ArrayList) details.userBookings.stream().filter(new BookingFilterPredicate(_id, 1)).collect(Collectors.toCollection(new ObjectFactory(0)));
            details.userBookings.stream().anyMatch(new ScheduleItemPredicate(6));
            details.showUserBooking();
        }
        // GetUserBooking is removed whether or not any bookings came back.
        details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetUserBooking);

        if (details.contacts.isEmpty()) {
            // With no contacts of its own, a copy of the shared pending list from App is used.
            details.contacts = new ArrayList(App.instance.pendingList);
        }
        // Per-contact requests start again from the first contact; ContactsBookingSuccessTask
        // advances this index after each response.
        details.contactsRequestIndex = 0;
        // With the index at 0, this is true only for an empty contacts list; GetContactsBooking is
        // then removed so the queue does not wait for contact results.
        boolean isActions = details.contacts.isEmpty() || details.contactsRequestIndex >= details.contacts.size();
        if (!isActions) {
            details.runPendingActions();

        } else {
            details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.GetContactsBooking);
            details.runPendingActions();
        }
        AnalyticsEventRecorder recorder = details.createEventRecorder((AnalyticsContext) request);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_MY_BOOKINGS_API_SUCCESS, recorder, "eventType",
                "sourceId", null);
        recorder.putRequestParam(request.url, "url");
        recorder.putRequestParam(request.responseTime, "duration");
        recorder.putRequestParam(request.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
