/*
 * Drives the booking step of the schedule details screen and relays booking API results back to
 * it. When an auth action completes, handleAction reads the screen's pending action. For a pending
 * booking it sends either a request to /api/Book, with a JSON party-booking body or a plain
 * sessionId, or, for type 333 without activity party support, a request to /api/activity/book for
 * the chosen slot; with no user it opens login instead. The mode fixed at construction decides
 * which result type onSuccess casts to and which ResponseTask code it posts to the UI thread.
 * handleAction always resets the pending action to None at the end.
 */
package app.welvetra.schedule;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AuthAction;
import com.albelix.utils.AuthCallback;
import com.albelix.utils.BaseActivity;

import app.session.AppSession;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.ResponseTask;
import app.ralrilix.GSBookRequest;
import app.ralrilix.GSBookingStatus;
import activityapi.ActivityBookingResponse;
import app.gsactivity.ApiRequestBuilder;

import com.albelix.gsActivity.entity.ActivityBookingResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookingResponseHandler implements RequestListener, AuthCallback {
    public final GSActivityScheduleDetails details;
    /**
     * mode controls how onSuccess and onError unpack results: 0 expects a GSBookRequest, 1 an
     * ActivityBookingResponse, and any other value an ActivityBookingResult. The slot booking
     * below creates its handler with mode 2.
     */
    public final int mode;
    public  BookingResponseHandler(GSActivityScheduleDetails mart, int i) {
        this.mode = i;
        this.details = mart;
    }
    @Override
    public void handleAction(AuthAction authAction) {
        // Loading is cleared and the menu rebuilt first, whatever the pending action is. A booking
        // request that goes out shows loading again.
        this.details.hideLoading();
        this.details.invalidateOptionsMenu();
        if (this.details.pendingAction == GSActivityScheduleDetails.PendingAction.Book) {
            if (this.details.hasUser()) {
                // Activities are booked by slot unless activity party booking is supported
                if (this.details.detailType != 333 || AppCapabilities.getInstance().getPreferences().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false)) {
                    this.details.showLoading();
                    GSBookRequest bookRequest=new GSBookRequest(this);
                    bookRequest.confirmed=false;
                    bookRequest.status= GSBookingStatus.None;
                    bookRequest.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(), "/api/Book");
                    bookRequest.method = 1;
                    bookRequest.payload = null;
                    // With party booking, the body is JSON holding an items array with a single
                    // entry; otherwise only sessionId is sent as a plain parameter. Example: a
                    // class with one add-on, id X, selected twice gives items [{includeKeyBookee,
                    // addons [{id X, count 2}], type "class", sessionId}]. Type 333 reaches this
                    // branch only when activity party booking is on.
                    if (AppCapabilities.getInstance().getPreferences().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false) || AppCapabilities.getInstance().getPreferences().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false)) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("includeKeyBookee", this.details.scheduleItem.isIncludedMe());
                            JSONArray jSONArray = new JSONArray();
                            for (int i = 0; i < this.details.scheduleItem.getAddonOptions().size(); i++) {
                                AddOnOption addOnOption = (AddOnOption) this.details.scheduleItem.getAddonOptions().get(i);
                                // Add-ons whose selected count is zero are left out. The addons
                                // key is written only when at least one add-on remains.
                                if (addOnOption.getSelectedCount() > 0) {
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put("id", addOnOption.getId());
                                    jSONObject2.put("count", addOnOption.getSelectedCount());
                                    jSONArray.put(jSONObject2);
                                }
                            }
                            if (jSONArray.length() > 0) {
                                jSONObject.put("addons", jSONArray);
                            }
                            // Type 333 nests the activity id, the selected slot's bookable item id
                            // and the slot start time under "activity". Any other type is booked
                            // as a class by sessionId.
                            if (this.details.detailType == 333) {
                                jSONObject.put("type", "activity");
                                JSONObject jSONObject3 = new JSONObject();
                                jSONObject3.put("activityId", this.details.scheduleItem.getId());
                                jSONObject3.put("bookableItemId", this.details.scheduleItem.getSlot().getBookableItem().id);
                                jSONObject3.put("startTimeUTC", this.details.scheduleItem.getSlot().getStartTime());
                                jSONObject.put("activity", jSONObject3);
                            } else {
                                jSONObject.put("type", "class");
                                jSONObject.put("sessionId", this.details.scheduleItem.getId());
                            }
                            // The linked member is read from a static field on the schedule list.
                            // When it is set, the booking is made for that member.
                            String linkedMemberId = GSActivityScheduleList.linkedMemberId;
                            if (linkedMemberId != null) {
                                jSONObject.put("bookForLinkedMemberId", linkedMemberId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray jSONArray2 = new JSONArray();
                        jSONArray2.put(jSONObject);
                        bookRequest.addArrayParam("items", jSONArray2);
                      bookRequest.bodyType = app.api.BodyType.json;
                    } else {
                        bookRequest.addParam("sessionId", this.details.scheduleItem.getId());
                    }
                    bookRequest.providerId = this.details.getModule().getProviderIdAsString();
 bookRequest.execute();
                } else if (this.details.scheduleItem.getSlot() != null) {
           // The result goes to a new handler in mode 2, not to this instance, so onSuccess casts
           // it as an ActivityBookingResult.
           ApiRequestBuilder gSActivityBookingRequest = new ApiRequestBuilder(new BookingResponseHandler(this.details, 2), 0);
                    gSActivityBookingRequest.extras = null;
                    gSActivityBookingRequest.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(), "/api/activity/book");
                    gSActivityBookingRequest.method = 1;
                    gSActivityBookingRequest.addParam("activityId", this.details.scheduleItem.getId());
                    gSActivityBookingRequest.addParam("bookableItemId", this.details.scheduleItem.getSlot().getBookableItem().id);
                    gSActivityBookingRequest.addDateParam("startTimeUTC", this.details.scheduleItem.getSlot().getStartTime());
                    String linkedMemberId = GSActivityScheduleList.linkedMemberId;
                    if (linkedMemberId != null) {
                        gSActivityBookingRequest.addParam("bookForLinkedMemberId", linkedMemberId);
                    }
                    gSActivityBookingRequest.providerId = this.details.getModule().getProviderIdAsString();
                    gSActivityBookingRequest.execute();
                    this.details.showLoading();
                }
            } else {
                this.details.openLogin();
            }
        }
        // This check is separate from the booking branch. fetchPrice runs only when UpdatePrice
        // was the pending action.
        if (this.details.pendingAction == GSActivityScheduleDetails.PendingAction.UpdatePrice) {
            this.details.fetchPrice();
        }
        // Resetting to None means each pending action is acted on at most once per callback.
        this.details.pendingAction = GSActivityScheduleDetails.PendingAction.None;

    }

    @Override
    public void updateToken(String str) {
        // The token string is wrapped as a deep link flagged as a licence check. The details
        // screen then handles it with its current deep-link context.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        deepLinkInfo.isLicenceCheck = true;
        BaseActivity activity = this.details;
        activity.handleDeepLink(deepLinkInfo, activity.deepLinkContext);
    }

    @Override
    public void openWebUrl(String url) {

    }

    @Override
    public void openExternalUrl(String url, String title) {
        this.details.openLink(url, title, null);
    }

    @Override
    public void openPaywall() {
        this.details.invalidateOptionsMenu();
    }
    @Override
    public void onSuccess(ApiRequest object,Object obj) {
        // Each case wraps the typed result in a ResponseTask and posts it with runOnUiThread, so
        // the details screen is only touched on its UI thread. A result whose type does not match
        // the mode throws ClassCastException before anything is posted.
        switch (mode) {
            case 0:
            GSBookRequest gSBookRequest = (GSBookRequest) obj;
            ResponseTask resultTask = new ResponseTask(this, gSBookRequest,object,11);
            this.details.runOnUiThread(resultTask);

            return;
            case 1:
                ActivityBookingResponse activityBookingResponse = (ActivityBookingResponse) obj;
                ResponseTask resultTask1 = new ResponseTask(this, activityBookingResponse,object,14);
                this.details.runOnUiThread(resultTask1);
                return;
            default:
                ActivityBookingResult bookingResult = (ActivityBookingResult) obj;
                ResponseTask resultTask2 = new ResponseTask(this, bookingResult,object,18);
                this.details.runOnUiThread(resultTask2);
                return;

        }
    }
    @Override
    public void onError(ApiRequest object,ApiException apiException) {
        // Errors follow the same mode split as onSuccess, and each mode posts the exception with
        // its own task code.
        switch (mode) {
            case 0:
                ResponseTask errorTask = new ResponseTask(this, apiException,object,12);
                this.details.runOnUiThread(errorTask);
                return;
            case 1:
                ResponseTask errorTask1 = new ResponseTask(this, apiException,object,15);
                this.details.runOnUiThread(errorTask1);
                return;
            default:
                ResponseTask errorTask2 = new ResponseTask(this, apiException,object,19);
                this.details.runOnUiThread(errorTask2);
                return;
        }
    }
    @Override
    public void setLoading(boolean z) {
        // Lets a running request switch the details screen's loading indicator on or off directly.
        BaseActivity activity = this.details;
        if (z) {
            activity.showLoading();
            return;
        }
        activity.hideLoading();
    }
}
