/*
 * Posts providerId and clubId to the "partner/profile" path with auth type MFA1007. On success it
 * parses the reply into a MembershipCard, keeps the raw JSON and the update frequency, and merges
 * the reply into the stored ExternalUser for the provider before calling onSuccess. On error it
 * fills in missing text and replaces the description with a generic profile message unless the
 * failure is a network one.
 */
package membership;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.Iterator;

import app.api.ApiException;

import app.membership.MembershipCard;

import mf.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

import users.ExternalUser;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class PartnerProfileRequest extends MfaApiRequest {
    public final int clubId;
    public MembershipCard profile;
    public JSONObject profileJson;
    public long updateApiFrequency = 0;

    public PartnerProfileRequest(String providerId, int clubId, ApiCallback apiCallback) {
        super(apiCallback);
        // providerId is a field of the base request; prepare sends it and the success path looks
        // up the stored user with it.
        this.providerId = providerId;
        this.clubId = clubId;
        this.authType = "MFA1007";
        this.httpMethod = "POST";
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {
        ApiCallback apiCallback = this.callback;
        if (apiCallback != null) {
            if (!apiException.hasError()) {
                apiException.setError(apiException.getErrorTitle());
            }
            if (!apiException.hasDescription()) {
                apiException.setDescription(apiException.getDescription());
            }
            // Any code except the two network codes gets the generic profile message, so only
            // network failures keep their own description.
            if (apiException.getCode() != ApiException.MF_REQUEST_NO_NETWORK && apiException.getCode() != ApiException.MF_REQUEST_NETWORK_NOT_REACHABLE) {
                apiException.getCode();
                apiException.setDescription(App.instance.getString(R.string.mf_profile_error_message));
            }
            apiCallback.onError(this, apiException);
        }
    }

    @Override
    public final String getPath() {
        return "partner/profile";
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        try {
            // The frequency arrives as a string, e.g. "300" gives 300; a missing key throws
            // JSONException and leaves the initial 0.
            this.updateApiFrequency = Long.valueOf(response.getString("updateApiFrequency")).longValue();
        } catch (JSONException unused) {
        }
        ApiCallback apiCallback = this.callback;
        if (apiCallback != null) {
            this.profile = new MembershipCard(response);
            this.profileJson = response;
            ExternalUser userByProviderId = UserStore.getUserByProviderId(this.providerId);
            if (userByProviderId != null) {
                // Starts from the stored metadata, or from the whole reply when none is stored
                // yet.
                String metaData = (userByProviderId.getMetaData() == null || userByProviderId.getMetaData().isEmpty()) ? response.toString() : userByProviderId.getMetaData();
                try {
                    // Merge the response fields into the stored metadata
                    if (userByProviderId.getMetaData() != null && !userByProviderId.getMetaData().isEmpty()) {
                        // Reply keys overwrite same-named stored keys: stored {"a":1,"b":2} with
                        // reply {"b":3} gives {"a":1,"b":3}.
                        JSONObject merged = new JSONObject(userByProviderId.getMetaData());
                        Iterator keys = response.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            merged.put(key, response.get(key));
                        }
                        metaData = merged.toString();
                    }
                } catch (JSONException e) {
                    // If the stored metadata does not parse, metaData keeps the stored string
                    // unmerged and the save below still runs.
                    e.printStackTrace();
                }
                // The member's card (its id is what a door's access request sends) comes with the profile.
                UserStore.save(userByProviderId.withMetaData(metaData).withCardId(this.profile.cardId));
            }
            // Success is reported whether or not a stored user matched the provider.
            apiCallback.onSuccess(this, this);
            return;
        }
        if (apiCallback != null) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
        }
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
        putBodyParam("providerId", this.providerId);
        // clubId is sent as a string, e.g. 42 becomes "42".
        putBodyParam("clubId", String.valueOf(this.clubId));
    }
}
