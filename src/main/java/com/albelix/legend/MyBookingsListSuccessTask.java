/*
 * Applies a "my bookings" response to the list screen. The first item's end time decides whether
 * the whole response is stored as upcoming or past bookings, each with a flag set from a predicate
 * match over the list. bookingGroups is then taken from the app-wide pending list. If it has
 * entries, GetMemberBookings is queued and attendee bookings are loaded; otherwise loading ends,
 * the list is redrawn and the wheel is hidden. A success event is recorded in every case.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.MyBookingsCallbacks;
import app.listeners.ScheduleItemPredicate;
import app.legend.AnalyticsContext;

import java.util.ArrayList;
import java.util.Date;

public final class MyBookingsListSuccessTask implements Runnable {
    public final MyBookingsCallbacks holder;
    public final ArrayList<LegendScheduleItem> items;
    public final ApiRequest request;

    public MyBookingsListSuccessTask(MyBookingsCallbacks myBookingsCallbacks, ArrayList<LegendScheduleItem> arrayList, ApiRequest apiRequest) {
        this.holder = myBookingsCallbacks;
        this.items = arrayList;
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = holder.activity;
        ArrayList<LegendScheduleItem> arrayList = items;
        if (arrayList.size() > 0) {
            // Only the first item is inspected; for example, if its end time is after now, the
            // whole list goes to upcomingBookings even when later entries have ended.
            activity.selectedItem = arrayList.get(0);


            if (activity.selectedItem.getEndTime().after(new Date())) {
                activity.upcomingBookings = arrayList;
                activity.upcomingLoaded = arrayList.stream().anyMatch(new ScheduleItemPredicate(13));
            } else {
                activity.pastBookings = arrayList;
                activity.pastLoaded = arrayList.stream().anyMatch(new ScheduleItemPredicate(14));
            }
        }
        // This assigns the same list object as App.instance.pendingList, not a copy.
        activity.bookingGroups = App.instance.pendingList;
        activity.selectedItemIndex = 0;
        // selectedItemIndex was just set to 0, so this only tests whether bookingGroups is empty.
        boolean isActions = activity.bookingGroups.isEmpty() || activity.selectedItemIndex >= activity.bookingGroups.size();
        if (!isActions) {
            activity.pendingRequests.add(MyBookingsListViewActivity.BookingAction.GetMemberBookings);
            MyBookingsListViewActivity.loadAttendeeBookings(activity);


        } else {
            // Both branches finish loading with the same steps in the same order: clear isLoading,
            // stop the swipe refresh, mark the data as loaded, redraw, and hide the wheel. The
            // null check covers an empty response when no item was selected before.
            if (activity.selectedItem != null && activity.selectedItem.getEndTime().after(new Date())) {
                activity.isLoading = false;
                activity.swipeRefresh.setRefreshing(false);
                activity.dataLoaded = true;
                activity.updateBookingList();
                activity.hideProgressWheel();
            } else {
                activity.isLoading = false;
                activity.swipeRefresh.setRefreshing(false);
                activity.dataLoaded = true;
                activity.updateBookingList();
                activity.hideProgressWheel();
            }


        }
        // The recorder comes from the list screen's buildTrackingEvent, and the request must be an
        // AnalyticsContext for the cast to succeed.
        AnalyticsEventRecorder recorder = activity.buildTrackingEvent((AnalyticsContext) request);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_MY_BOOKINGS_API_SUCCESS, recorder, "eventType",
                "sourceId", null);
        recorder.putRequestParam(request.url, "url");
        recorder.putRequestParam(request.responseTime, "duration");
        recorder.putRequestParam(request.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
