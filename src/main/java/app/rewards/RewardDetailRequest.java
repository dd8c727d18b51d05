/*
 * Builds and handles two calls about one reward: loading its details (variant 0) and redeeming it
 * (any other variant). The caller sets programId, rewardId, accountId and identityId first.
 * Details send them as path parts and query parameters, while redeem puts accountId straight into
 * the path string and identityId and programId into the body. A details response is wrapped whole
 * in a RewardDetailModel and a redeem response is answered with a LoyaltyDetail. Errors go through
 * handleErrorResponse, which fills in the variant's texts before calling onError.
 */
package app.rewards;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.RewardDetailModel;

import app.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import loyalty.LoyaltyDetail;

public final class RewardDetailRequest extends MfaApiRequest {

    public String accountId;
    public String identityId;
    public String programId;
    public String rewardId;
    // 0 loads the reward details, any other value redeems the reward.
    public final int variant;

    public RewardDetailRequest(ApiCallback apiCallback, int variant) {
        super(apiCallback);
        this.variant = variant;
    }

    @Override
    public String getPath() {
        switch (variant) {
            case 0:
                // E.g. programId "p1" and rewardId "r9" give "rewards/p1/rewardDetails/r9".
                return "rewards/" + this.programId + "/rewardDetails/" + this.rewardId;
            default:
                // accountId is joined into the path string directly rather than through
                // putQueryParam, and prepare does not add it again for this variant.
                return "rewards/redeem/" + this.rewardId + "?accountId=" + this.accountId;
        }
    }


    @Override
    public void prepare() {
        switch (variant) {
            case 0:
                putHeader("Content-Type", "application/json");
                putQueryParam(identityId, "identityId");
                putQueryParam(accountId, "accountId");
                putQueryParam(programId, "programId");
                break;
            default:
                putHeader("Content-Type", "application/json");
                // putBodyParam takes the name first, the reverse order of putQueryParam.
                putBodyParam("identityId", this.identityId);
                putBodyParam("programId", this.programId);
                break;
        }
    }


    @Override
    public void handleErrorResponse(ApiException apiException) {
        switch (variant) {
            case 0:
                if (this.callback == null) {
                    return;
                }
                // Only empty fields are filled, so server text is kept; the error takes the
                // description string and the description takes the title string.
                if (!apiException.hasError()) {
                    apiException.setError(getErrorDescription(apiException.getCode()));
                }
                if (!apiException.hasDescription()) {
                    apiException.setDescription(getErrorTitle(apiException.getCode()));
                }
                this.callback.onError(this, apiException);
                break;
            default:
                if (this.callback == null) {
                    return;
                }
                if (!apiException.hasError()) {
                    apiException.setError(getErrorDescription(apiException.getCode()));
                }
                if (!apiException.hasDescription()) {
                    apiException.setDescription(getErrorTitle(apiException.getCode()));
                }
                this.callback.onError(this, apiException);
                break;
        }
    }


    @Override
    public void handleSuccessResponse(JSONObject data) {
        switch (variant) {
            case 0:
                super.handleSuccessResponse(data);
                // The model is built from the whole response object, not from a "data" array as in
                // the other reward requests.
                RewardDetailModel rewardDetailResponse = new RewardDetailModel(data);
                if (callback != null)
                    callback.onSuccess(this, rewardDetailResponse);
                else if (callback != null) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                }
                break;
            default:
                super.handleSuccessResponse(data);

                LoyaltyDetail loyaltyDetail = new LoyaltyDetail();
                // Each lookup has its own catch, so a missing key does not stop the ones after it;
                // if "loyaltyBalance" is absent, all nested reads are skipped together.
                try {
                    data.getString("rewardId");
                } catch (JSONException e) {
                }
                try {
                    data.getString("transactionId");
                } catch (JSONException e2) {
                }
                try {
                    JSONObject jSONObject = data.getJSONObject("loyaltyBalance");
                    try {
                        jSONObject.getString("lastUpdated");
                    } catch (JSONException e3) {
                    }
                    try {
                        jSONObject.getString("accountId");
                    } catch (JSONException e4) {
                    }
                    try {
                        jSONObject.getString("programName");
                    } catch (JSONException e5) {
                    }
                    try {
                        jSONObject.getString("programId");
                    } catch (JSONException e6) {
                    }
                    try {
                        jSONObject.getString("id");
                    } catch (JSONException e7) {
                    }
                    try {
                        jSONObject.getString("type");
                    } catch (JSONException e8) {
                    }
                    try {
                        jSONObject.getString("currencyType");
                    } catch (JSONException e9) {
                    }
                    try {
                        jSONObject.getString("currencySName");
                    } catch (JSONException e10) {
                    }
                    try {
                        jSONObject.getString("currencyPName");
                    } catch (JSONException e11) {
                    }
                    try {
                        jSONObject.getString("imageUrl");
                    } catch (JSONException e12) {
                    }
                    // getInt also accepts a numeric string; any other value throws and is
                    // swallowed by the outer catch.
                    jSONObject.getInt("value");
                } catch (JSONException e13) {
                }
                // Success is reported whatever the body held, because every parse failure above is
                // caught.
                ApiCallback apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, loyaltyDetail);
                } else if (apiCallback != null) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                }
                break;
        }
    }

    /**
     * Redeem failures use the transaction error strings; the code argument is not used.
     */
    public String getErrorTitle(int i) {
        switch (variant) {
            case 0:
                return App.instance.getString(R.string.mf_reward_detail_unknown_error_title);
            default:
                return App.instance.getString(R.string.mf_redeem_transaction_error_title);
        }
    }

    public String getErrorDescription(int i) {
        switch (variant) {
            case 0:
                return App.instance.getString(R.string.mf_reward_detail_unknown_error_description);
            default:
                return App.instance.getString(R.string.mf_redeem_transaction_error_message);
        }
    }
}
