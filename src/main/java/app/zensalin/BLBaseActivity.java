/*
 * Base for this module's screens. The current user is looked up in UserStore by the module's
 * provider id, so getCurrentUser returns null without a module or provider id. retryAuthentication
 * logs in again with the stored credentials, limited by a time-based attempt counter. onCreate
 * sends a one-off id sync while the "SyncZensaLinIdStatus" preference is false.
 * createRequestParams builds analytics parameters from the module and user.
 */
package app.zensalin;

import android.os.Bundle;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import mf.UserStore;
import app.booking2.CallbackHandler;
import app.http.HttpRequest;
import api.ApiRequest;
import sync.UserSyncCallback;
import users.ExternalUser;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BLBaseActivity extends BaseActivity {

    /**
     * Time of the most recent attempt in milliseconds, paired with attemptCount for the throttle.
     */
    public long lastAttemptTime = 0;
    public int attemptCount = 0;

    /**
     * Empty hooks. Only onLoginError is called in this class, when the throttle trips.
     */
    public void onAuthReady() {}

    public void onLoginError(ApiException exception) {}

    public final ExternalUser getCurrentUser() {
        if (getModule() != null && getModule().getProviderIdAsString() != null) {
            return UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        } else {
            return null;
        }
    }


    public final boolean hasCurrentUser() {
        ExternalUser user = getCurrentUser();
        return user != null;
    }

    public final void retryAuthentication() {

        // Too many attempts in a short time: drop the stored user and report an invalid token
        if (attemptCount >= 3 && (new Date().getTime() - lastAttemptTime) < 60 * 1000L) {

            // Resets the counter, so the next call after this failure tries a login again.
            attemptCount = 0;
            ActivityUtils.saveProviderData(getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(getModule().getProviderIdAsString());

            ApiException errorResponse = new ApiException();
            errorResponse.setError(getString(R.string.token_not_valid_title));
            errorResponse.setDescription(getString(R.string.token_not_valid_message));

            onLoginError(errorResponse);
            return;
        }

        // The attempt is counted even when no user is stored and no request goes out.
        attemptCount++;
        lastAttemptTime = new Date().getTime();

        // Create parameters for login
        final ExternalUser tmpUser = getCurrentUser();
        if (getCurrentUser() != null) {
            String url = ((BLModule) getModule()).getBaseUrl();
            // The login response is handled by UserSyncCallback with this activity and the stored
            // user; method 1 is set on the request.
            HttpRequest loginRequest = new HttpRequest(url, new UserSyncCallback(6, this, tmpUser, false), 0);
            loginRequest.method = 1;
            loginRequest.userName = tmpUser.getUserName();
            loginRequest.password = tmpUser.getPassword();
            loginRequest.identityProviderId = String.valueOf(getModule().getIdentityProviderId());
            loginRequest.putHeader("apikey", ((BLModule) getModule()).getApiKey());

            // Send to the server
            loginRequest.execute();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Runs on every creation until the preference is set. SyncUserIdTask is what sets it,
        // after a successful login.
        if(hasCurrentUser() && !AppHelpers.getBooleanPreference("SyncZensaLinIdStatus",false))
        {
            ApiRequest api_request = new ApiRequest(new CallbackHandler(this, 25), 10, (byte) 0);
            ExternalUser user = getCurrentUser();
            if (user != null)
            {
                api_request.putStringParam("externalId", user.getMemberId());
            }
            if (getModule() != null) {
                api_request.putIntParam(getModule().getIdentityProviderId(), "providerId");
            }
            // Assumes getCurrentUser returns the same user that hasCurrentUser just found.
            api_request.putStringParam("username", user.getUserName());
            api_request.putObjectParam(getSourceInfo().getSourceType(), "sourceType");
            api_request.execute();
        }
    }

    @Override
    public final AnalyticsEventRecorder createRequestParams() {

        AnalyticsEventRecorder params = new AnalyticsEventRecorder();
        params.module = (BLModule) getModule();
        // Precondition: getModule must return a non-null BLModule, since it is cast and used
        // before any null check.
        params.putHeadParam(((BLModule) getModule()).getProviderIdAsString(), "externalIdentityProvider");
        params.putSourceInfo(getSourceInfo());

        ExternalUser user = getCurrentUser();
        if (user != null) {
            params.putHeadParam(user.getMemberId(), "externalIdentityId");
        }

        // An empty filter is put first, so an unparseable module filter still leaves a valid
        // detail value.
        params.putDetailParam("filter", new JSONObject());
        BLModule smm = (BLModule) getModule();
        if (smm != null) {
            try {
                params.putDetailParam("filter", new JSONObject(smm.getFilters()));
            } catch (JSONException e) {
                // We don't really care. We have an empty filter anyway.
            }
        }

        return params;
    }

    public static void addBookingParams(BLScheduleItem item, AnalyticsEventRecorder recorder){
        recorder.putDetailParam("TimeslotID", item.getTimeSlotId());
        recorder.putDetailParam("ActivityID", item.getActivityId());
        recorder.putDetailParam("ActivityName", item.getTitle());
        recorder.putDetailParam("ClubID", item.getSite().getId());
        recorder.putDetailParam("ClubName", item.getSite().getName());
        // Start time is in seconds and becomes milliseconds before UTC formatting; a null start
        // time is logged as null.
        recorder.putDetailParam("StartTimeUTC", (item.getSlot().getStartTime() == null ? null : DateHelper.formatUtcNoMillis(new java.util.Date(item.getSlot().getStartTime() * 1000L))));
        recorder.putDetailParam("Capacity", item.getSlotsTotal());
        recorder.putDetailParam("NumberOfBookings", item.getSlotsBooked());
        recorder.putDetailParam("NumberOnWaitingList", item.getWaitListPos());
        recorder.putDetailParam("NumberOfReservations", item.getWaitListCount());
        recorder.putDetailParam("WaitingListEnabled", item.isWaitingListEnabled());
        recorder.putDetailParam("UserBookingStatus", item.getBookingStatus().toString());
        // getMyBookingId must be non-null; an empty id is logged as null.
        if(item.getMyBookingId().length()>0)
        {
            recorder.putDetailParam("UserBookingId", item.getMyBookingId());
        } else {
            recorder.putDetailParam("UserBookingId", null);
        }

        recorder.putDetailParam("Price", item.getSlot().getPrice());
    }
}
