/*
 * Handles a failed my bookings request. It clears the loading flag, the list for the selected tab
 * and the cached bookings, refreshes the adapter, and reloads the booking groups from the app-wide
 * pendingList, starting again at index 0. If groups exist, it falls back to loading bookings one
 * attendee at a time. Otherwise it stops progress and refresh and shows a flash message built from
 * the error, with a retry button unless the code is 1008. An analytics failure event is filled in
 * on both paths.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.cart.ui.EventDispatcher;
import app.legend.AnalyticsContext;
import app.listeners.MyBookingsCallbacks;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import androidx.compose.runtime.AppHelpers;

public final class MyBookingsFailure implements Runnable {
    public final MyBookingsCallbacks callbacks;
    public final ApiException error;
    public final ApiRequest request;

    public MyBookingsFailure(MyBookingsCallbacks callbacks, ApiException error, ApiRequest request) {
        this.callbacks = callbacks;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = this.callbacks.activity;

        // Reset the loading state and clear the loaded bookings
        activity.isLoading = false;
        // Tab 0 clears upcomingBookings; any other tab value clears pastBookings.
        if (activity.selectedTab == 0) {
            activity.upcomingBookings.clear();
        } else {
            activity.pastBookings.clear();
        }
        activity.cachedBookings.clear();
        activity.bookingsAdapter.refresh();
        activity.bookingGroups = App.instance.pendingList;
        activity.selectedItemIndex = 0;

        boolean empty = activity.bookingGroups.isEmpty();
        // Because selectedItemIndex was just set to 0, the index check passes whenever the list is
        // non-empty; for example, three groups give 0 < 3 and start the per-attendee load.
        if ((!empty && activity.selectedItemIndex < activity.bookingGroups.size())) {
            activity.pendingRequests.add(MyBookingsListViewActivity.BookingAction.GetMemberBookings);
            MyBookingsListViewActivity.loadAttendeeBookings(activity);
        } else {
            activity.hideProgress();
            activity.swipeRefresh.setRefreshing(false);
            activity.flashMessage.setTitleText(this.error.getErrorTitle());
            activity.flashMessage.setSubTitleText(this.error.getDescription());
            activity.flashMessage.clearRetryText();
            activity.dataLoaded = true;
            activity.updateBookingList();

            // Error code 1008 leaves only the text set above after clearRetryText; any other code
            // also sets the retry text, makes the retry button visible and attaches a click
            // listener.
            if (this.error.getCode() != 1008) {
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.retryHidden = false;
                EventDispatcher retryListener = new EventDispatcher(this, 11);
                activity.flashMessage.setOnButtonClickListener(retryListener);
            }
            activity.flashMessage.show();
        }

        // Analytics event for the failed request
        AnalyticsEventRecorder recorder = activity.buildTrackingEvent((AnalyticsContext) this.request);
        recorder.putErrorParams(this.error);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_MY_BOOKINGS_API_FAILURE, recorder, "eventType", "sourceId", null);
        recorder.putRequestParam(this.request.responseTime, "duration");
        AppHelpers.putRequestParam(recorder, "url", this.request.url);
    }

}
