/*
 * Builds the NPS eligibility GET from a member id and a survey id, and turns the server's answer
 * into an NPSEligibilityResponse for the callback. prepare adds the query value and getPath builds
 * the survey path. Both success and error are passed on only when a callback was given.
 */
package npsapi;

import com.albelix.v2.nps.data.NPSEligibilityResponse;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * Asks whether the member may answer an NPS survey (GET nps/{surveyId}/eligibility?memberId=).
 * The callback gets an NPSEligibilityResponse.
 */
public class NpsEligibilityRequest extends MfaApiRequest {
    public final String memberId;
    public final String surveyId;

    public NpsEligibilityRequest(String memberId, String surveyId, ApiCallback callback) {
        super(callback);
        this.memberId = memberId;
        this.surveyId = surveyId;
    }

    @Override
    public void prepare() {
        putQueryParam(memberId, "memberId");
    }

    @Override
    public String getPath() {
        return "nps/" + surveyId + "/eligibility";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        if (callback != null) {
            // The whole response object is parsed; no part of it is picked out first.
            callback.onSuccess(this, NPSEligibilityResponse.fromJson(response));
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}
