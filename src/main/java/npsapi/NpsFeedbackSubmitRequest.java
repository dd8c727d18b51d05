/*
 * Posts one member's survey score, optional comment and anonymity flag as a JSON body. The
 * constructor fixes the method and the values, prepare writes the header and body from them, and
 * the callback hears of success or failure only when one was given.
 */
package npsapi;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * Sends the member's answer to an NPS survey (POST nps/{surveyId}/feedback with body score,
 * comment, anonymous). The callback gets this request on success.
 */
public class NpsFeedbackSubmitRequest extends MfaApiRequest {
    public final String surveyId;
    public final int score;
    public final String comment;
    public final boolean anonymous;

    public NpsFeedbackSubmitRequest(String surveyId, int score, String comment, boolean anonymous, ApiCallback callback) {
        super(callback);
        this.surveyId = surveyId;
        this.score = score;
        this.comment = comment;
        this.anonymous = anonymous;
        this.httpMethod = "POST";
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
        putBodyParam("score", score);
        // A null or all-blank comment leaves the key out of the body; otherwise it is sent
        // trimmed, so " Great " goes as "Great".
        if (comment != null && !comment.trim().isEmpty()) {
            putBodyParam("comment", comment.trim());
        }
        putBodyParam("anonymous", anonymous);
    }

    @Override
    public String getPath() {
        return "nps/" + surveyId + "/feedback";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        if (callback != null) {
            // The response body is not read; the request itself is handed on as the result.
            callback.onSuccess(this, this);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}
