/*
 * Loads the full reward list for one program and passes it to the callback as a list of Reward
 * objects. The caller sets programId, accountId and walletBalance first: getPath and prepare turn
 * the first two into the URL and query, and walletBalance is copied onto each parsed reward. A
 * body without a "data" array becomes error code 1004 and goes through handleErrorResponse, which
 * fills in the reward error texts.
 */
package app.rewards;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;

import java.util.ArrayList;

import app.api.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

public final class RewardListRequest extends MfaApiRequest {
    /**
     * Copied onto each Reward built from the response.
     */
    public int walletBalance;
    public String programId;
    public String accountId;

    @Override
    public String getPath() {
        return "rewards/" + this.programId;
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
        putQueryParam(accountId, "accountId");
        putQueryParam(programId, "programId");
        putQueryParam("ALL", "category");
    }


    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (this.callback == null) {
            return;
        }
        // Only empty fields are filled, so text from the server is kept.
        if (!apiException.hasError()) {
            apiException.setError(getErrorDescription(apiException.getCode()));
        }
        if (!apiException.hasDescription()) {
            apiException.setDescription(getErrorTitle(apiException.getCode()));
        }
        this.callback.onError(this, apiException);
    }


    @Override
    public void handleSuccessResponse(JSONObject data) {
        ApiCallback apiCallback = this.callback;
        super.handleSuccessResponse(data);

        ArrayList<Reward> arrayList = new ArrayList();
        try {
            JSONArray jSONArray = data.getJSONArray("data");
            int length = jSONArray.length();
            // Items whose constructor throws NullPointerException are logged and left out; the
            // rest keep array order.
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                try {
                    Reward rewardListResponse = new Reward(jSONObject);
                    rewardListResponse.setWalletBalance(walletBalance);
                    arrayList.add(rewardListResponse);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (apiCallback == null) {
                return;
            }
            apiCallback.onSuccess(this, arrayList);
        } catch (JSONException e2) {
            e2.printStackTrace();
            if (apiCallback == null) {
                return;
            }
            // Code 1004 is set whenever the body cannot be parsed.
            getResponse().setCode(1004);
            handleErrorResponse(getResponse());
        }
    }

    private String getErrorTitle(int i) {
        return App.instance.getString(R.string.mf_reward_unknown_error_title);
    }

    private String getErrorDescription(int i) {
        return App.instance.getString(R.string.mf_reward_unknown_error_description);
    }

    public RewardListRequest(ApiCallback apiCallback) {
        super(apiCallback);
    }
}
