/*
 * Fetches the current contact's reservations and turns each entry of the response's data array
 * into a LegendScheduleItem. Cancelled reservations are dropped. The rest take a booking id,
 * status, action flags, reservation id and order id. Class items are kept, and activity items are
 * kept only when includeActivities is true. Results accumulate in scheduleItems, which is created
 * with the object and not cleared here; an empty result becomes error code 1008 and goes through
 * handleErrorResponse, so the listener gets onError instead of an empty list.
 */
package app.legend;

import app.api.ApiException;
import app.api.RequestListener;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendBookingsRequest extends AnalyticsContext {
    /** The page of reservations asked for (the list loads them page by page). */
    public int pageIndex;
    /**
     * Raw list of LegendScheduleItem objects that is handed to onSuccess.
     */
    public final ArrayList scheduleItems = new ArrayList<>();
    /**
     * False by default, so activity items are dropped unless a caller sets this before the
     * response is handled.
     */
    public boolean includeActivities = false;

    public LegendBookingsRequest(String baseUrl, RequestListener requestListener) {
        super(null, requestListener);

        url = androidx.compose.runtime.AppHelpers.concat(baseUrl, "/contacts/current/reservations");
        query = null;
        httpMethod = 0;
    }

    /**
     * Adds no parameters, so the request is just the URL with a null query.
     */
    @Override
    public final void addParams() {
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {

        // For code 1008 the not-found title and description are written onto the request's own
        // exception from getApiException(), which is the same object passed in when the
        // empty-result path calls this method.
        if(apiException.getCode() == 1008) {
            getApiException().setError(App.instance.getString(R.string.legend_my_bookings_404_error_title));
            getApiException().setDescription(App.instance.getString(R.string.legend_my_bookings_404_error_description));
        }

        if (this.listener != null) {
            this.listener.onError(this, apiException);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);

        try {
            JSONArray reserveActionList = jsonObject.getJSONArray("data");
            int listLength = reserveActionList.length();

            for (int index = 0; index < listLength; index++) {
                JSONObject scheduleItemObj = reserveActionList.getJSONObject(index);
                // A missing reservationFor throws a JSONException to the outer catch, which ends
                // the loop; items already gathered stay and are still reported.
                JSONObject reservation = scheduleItemObj.getJSONObject("reservationFor");

                try {
                    LegendScheduleItem item = new LegendScheduleItem(reservation);

                    try {
                        item.setBookingIdentifier(reservation.getString("identifier"));
                    } catch (JSONException ignore) {
                    }

                    try {
                        String status = scheduleItemObj.getString("reservationStatus");
                        // continue skips the rest of this entry, so a cancelled reservation never
                        // reaches scheduleItems; a missing status only leaves the status unset.
                        if (status.equalsIgnoreCase("Cancelled")) {
                            continue;
                        }
                        item.setBookingStatusFromString(status);
                    } catch (JSONException ignore) {
                    }


                    try {
                        JSONArray actionsArray = scheduleItemObj.getJSONArray("potentialAction");
                        // Unknown action names are ignored, and each known name only turns its own
                        // flag on.
                        for (int i = 0; i < actionsArray.length(); i++) {
                            String action = actionsArray.getString(i);
                            if (action.equals("ShowBook")) {
                                item.showBook = true;
                            } else if (action.equals("ShowAddToWaitingList")) {
                                item.showAddToWaitingList = true;
                            } else if (action.equals("ShowRemoveFromWaitingList")) {
                                item.showRemoveFromWaitList = true;
                            } else if (action.equals("ShowCancelBooking")) {
                                item.showCancel = true;
                            }
                        }

                    } catch (JSONException ignore) {
                    }

                    try {
                        item.setReservationId(scheduleItemObj.getString("identifier"));
                    } catch (JSONException ignore) {
                    }

                    try {
                        item.activeOrderIdentifier = scheduleItemObj.getString("activeOrderIdentifier");
                    } catch (JSONException ignore) {
                    }

                    // Checkout shows only for a reserved booking that already has an active order
                    // id.
                    if (item.getBookingStatus() == BookingStatus.RESERVED && item.activeOrderIdentifier != null) {
                        item.showCheckout = true;
                    }

                    // class items are always added, activity items only when includeActivities is set
                    if (item.getBookableItemType() == LegendActivityScheduleDetails.ScheduleAction.CLASS || (item.getBookableItemType() == LegendActivityScheduleDetails.ScheduleAction.ACTIVITY && this.includeActivities)) {
                        this.scheduleItems.add(item);
                    }

                } catch (NullPointerException e) {
                    // A null value while building one item drops only that item, and the loop goes
                    // on to the next entry.
                    e.printStackTrace();
                }
            }

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        if (this.scheduleItems.size() == 0) {
            getApiException().setCode(1008);
            getApiException().setError(App.instance.getString(R.string.legend_my_bookings_404_error_title));
            getApiException().setDescription(App.instance.getString(R.string.legend_my_bookings_404_error_description));
            this.handleErrorResponse(getApiException());
        } else {
            if (this.listener != null) {
                this.listener.onSuccess(this, this.scheduleItems);
            }
        }

    }
}
