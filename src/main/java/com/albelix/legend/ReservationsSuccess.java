/*
 * Handles one attendee's reservations in a chain that walks the screen's bookingGroups one index
 * at a time. Each call advances selectedItemIndex and puts the returned bookings into the upcoming
 * or past list, chosen by the end time of their first entry. It then either starts the next
 * attendee's load or, after the last group, finishes. Finishing stops progress and refresh, clears
 * GetMemberBookings, shows a not-found message when both lists are empty or sorts one list
 * otherwise, updates the list and shows the tabs.
 */
package com.albelix.legend;

import android.view.View;

import app.api.ApiRequest;
import app.cart.ui.EventDispatcher;
import app.legend.AnalyticsContext;
import app.listeners.SortComparator;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import androidx.compose.runtime.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class ReservationsSuccess implements Runnable {
    public final EventDispatcher callback;
    public final ArrayList bookings;
    public final ApiRequest request;

    public ReservationsSuccess(EventDispatcher callback, ArrayList bookings, ApiRequest request) {
        this.callback = callback;
        this.bookings = bookings;
        this.request = request;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = (MyBookingsListViewActivity) this.callback.target;

        // The index is incremented before the bounds check. Starting from 0 with two groups, the
        // first success makes it 1 and loads again; the second makes it 2 and finishes.
        activity.selectedItemIndex = activity.selectedItemIndex + 1;

        ArrayList bookings = this.bookings;
        if (bookings.size() > 0) {
            activity.selectedItem = (LegendScheduleItem) bookings.get(0);
            // The whole batch goes into one list based only on its first booking; an empty batch
            // changes neither list nor selectedItem.
            if (activity.selectedItem.getEndTime().after(new Date())) {
                activity.upcomingBookings.addAll(bookings);
                activity.upcomingLoaded = true;
            } else {
                activity.pastBookings.addAll(bookings);
                activity.pastLoaded = true;
            }
        }

        if (activity.selectedItemIndex >= activity.bookingGroups.size()) {
            activity.isLoading = false;
            activity.swipeRefresh.setRefreshing(false);
            activity.dataLoaded = true;
            activity.hideProgress();
            activity.pendingRequests.remove(MyBookingsListViewActivity.BookingAction.GetMemberBookings);

            if (activity.upcomingBookings.isEmpty() && activity.pastBookings.isEmpty()) {
                activity.flashMessage.setTitleText(activity.getString(R.string.legend_my_bookings_404_error_title));
                activity.flashMessage.setSubTitleText(activity.getString(R.string.legend_my_bookings_404_error_description));
                activity.flashMessage.clearRetryText();
            } else {
                // selectedItem holds the first booking of the last non-empty batch handled here,
                // so only the list that batch went into is sorted.
                if (activity.selectedItem.getEndTime().after(new Date())) {
                    Collections.sort(activity.upcomingBookings, new SortComparator(2));
                } else {
                    Collections.sort(activity.pastBookings, new SortComparator(3));
                }
            }

            activity.updateBookingList();
            activity.groupByTabs.setVisibility(View.VISIBLE);
            activity.swipeRefresh.setRefreshing(false);
        } else {
            // The next attendee's load calls back into a new instance of this task, which
            // continues the chain.
            MyBookingsListViewActivity.loadAttendeeBookings(activity);
        }

        AnalyticsEventRecorder recorder = activity.buildTrackingEvent((AnalyticsContext) this.request);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS, recorder, "eventType", "sourceId", null);
        recorder.putRequestParam(this.request.url, "url");
        recorder.putRequestParam(this.request.responseTime, "duration");
        recorder.putRequestParam(this.request.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

}
