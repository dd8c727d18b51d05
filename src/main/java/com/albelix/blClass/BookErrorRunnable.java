/*
 * Runnable that handles a failed booking request for the details screen held by a
 * ScheduleCallback. It sets result 24 on that screen, then either sets Book as the pending action
 * and re-authenticates for error code 1007, or resets the booking state and shows the error for
 * any other code. It then hides progress and records a BL_BOOK_ERROR analytics event with the
 * error details, a source id, the request duration and the request URL.
 */
package com.albelix.blClass;

import android.content.Intent;

import app.api.ApiException;
import app.api.ApiRequest;
import app.zensalin.BLBaseActivity;
import app.zensalin.ScheduleCallback;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;

public final class BookErrorRunnable implements Runnable {

    public final ScheduleCallback holder;
    public final ApiException result;
    public final ApiRequest request;


    public BookErrorRunnable(ScheduleCallback holder, ApiException localResult, ApiRequest localBookRequest) {
        this.holder = holder;
        this.result = localResult;
        this.request = localBookRequest;
    }

    @Override
    public void run() {
        ApiException localResult = this.result;
        ApiRequest localBookRequest = this.request;
        Intent intent = new Intent();

        // Set before branching, so whichever branch runs the screen returns 24.
        // BLActivityScheduleList reloads on 24 for request code 23, and BLMyBookingsViewActivity
        // does so for request code 14.
        holder.details.setResult(24, intent);
        if (localResult.getCode() == 1007) {

            // authenticate again, then repeat the booking
            holder.details.pendingAction = BLActivityScheduleDetails.BookingAction.Book;
            holder.details.retryAuthentication();

        } else {

            holder.details.resetBookingState();
            BLActivityScheduleDetails.showBookingError(holder.details, localResult);
        }
        try {
            // A NullPointerException from hideProgress is ignored, so the analytics recording
            // below still happens.
            holder.details.hideProgress();
        } catch (NullPointerException e) {
        }

        BLActivityScheduleDetails activity = holder.details;
        AnalyticsEventRecorder recorder = activity.getEventRecorder();
        recorder.putErrorParams(localResult);
        recorder.putHeadParam(EventType.BL_BOOK_ERROR.getValue(), "eventType");
        BLScheduleItem scheduleItem = activity.scheduleItem;
        // The source id is the schedule item's id when the item and its id are both present, and
        // in that case the booking parameters are added too. Otherwise scheduleId is used and no
        // booking parameters are added.
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            BLBaseActivity.addBookingParams(activity.scheduleItem, recorder);
        } else {
            recorder.putHeadParam(activity.scheduleId, "sourceId");
        }
        // duration comes from the request's own responseTime, and url from the request's url
        // field.
        recorder.putRequestParam(localBookRequest.responseTime, "duration");
        androidx.compose.runtime.AppHelpers.putRequestParam(recorder, "url", localBookRequest.url);
    }
}
