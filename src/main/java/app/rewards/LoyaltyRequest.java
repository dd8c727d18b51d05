/*
 * Builds and handles two loyalty calls for one user: the balance (variant 0) and the reward
 * history (any other variant). The caller sets userId, accountId and programId before the request
 * runs, and getPath and prepare read them to build the URL and query. On success the JSON "data"
 * array is parsed and the result passed to the callback. A body without that array is turned into
 * error code 1004 and routed through handleErrorResponse, which fills in default text before
 * calling onError.
 */
package app.rewards;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.api.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import loyalty.AccountBalance;
import loyalty.RewardHistoryItem;

public final class LoyaltyRequest extends MfaApiRequest {

    // 0 loads the loyalty balance, any other value the reward history.
    public final int variant;
    public String programId;
    public String userId;
    public String accountId;

    @Override
    public String getPath() {
        switch (variant) {
            case 0:
                // E.g. userId "u1" gives "user/u1/loyaltyBalance"; a null userId would appear as
                // "null" in the path.
                return "user/" + this.userId + "/loyaltyBalance";
            default:
                return "user/" + this.userId + "/rewardHistory";
        }
    }


    @Override
    public void prepare() {
        switch (variant) {
            case 0:
                putHeader("Content-Type", "application/json");
                // putQueryParam takes the value first and the parameter name second.
                putQueryParam(accountId, "accountId");
                putQueryParam(programId, "programId");
                break;
            default:
                putHeader("Content-Type", "application/json");
                putQueryParam(accountId, "accountId");
                putQueryParam(programId, "programId");
                // The reward history window starts at this literal timestamp and ends at the
                // current time.
                putQueryParam("2020-03-01T08:34:38.503Z", "dateFrom");
                // Formats the current instant in UTC with a literal Z, so dateTo has the same
                // shape as dateFrom.
                SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                putQueryParam(isoFormat.format(new Date()), "dateTo");
                break;
        }
    }

    public LoyaltyRequest(ApiCallback callback, int variant) {
        super(callback);
        this.variant = variant;
    }


    @Override
    public void handleErrorResponse(ApiException apiException) {
        switch (variant) {
            case 0:
                // Without a callback the exception is dropped, as there is nobody to report it to.
                if (this.callback == null) {
                    return;
                }
                // Only empty fields are filled, so text from the server is kept; the error takes
                // the description string and the description takes the title string.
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
                ArrayList arrayList = new ArrayList();
                boolean parsed = false;
                // Stays null when no entry matches the program; that is still reported as success.
                AccountBalance accountBalance = null;
                try {
                    JSONArray jSONArray = data.getJSONArray("data");
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        try {
                            AccountBalance accountBalance1 = new AccountBalance(jSONObject);
                            // Later matches overwrite earlier ones, so with several entries for
                            // one program the last wins; a null programId on an entry throws here
                            // and is caught like a failed constructor.
                            if (accountBalance1.programId.equals(this.programId))
                                accountBalance = accountBalance1;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when "data" is an array whose every element is an object;
                    // otherwise getJSONArray or getJSONObject throws and parsed stays false.
                    parsed = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiCallback apiCallback = callback;
                if (parsed && apiCallback != null) {
                    apiCallback.onSuccess(this, accountBalance);
                } else if (apiCallback != null) {
                    // Code 1004 is set whenever the body cannot be parsed, and the shared error
                    // path then adds the wallet texts.
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                }
                break;
            default:
                ApiCallback apiCallback1 = callback;
                super.handleSuccessResponse(data);

                ArrayList arrayList1 = new ArrayList();
                try {
                    JSONArray jSONArray = data.getJSONArray("data");
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        try {
                            // Unlike the balance branch, every item that parses is kept, in array
                            // order; ones that throw NullPointerException are logged and left out.
                            RewardHistoryItem analyticItem = new RewardHistoryItem(jSONObject);
                            arrayList1.add(analyticItem);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    if (apiCallback1 == null) {
                        return;
                    }
                    apiCallback1.onSuccess(this, arrayList1);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    if (apiCallback1 == null) {
                        return;
                    }
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                }
                break;
        }
    }

    /**
     * The code argument is ignored; the text depends only on the variant.
     */
    public String getErrorTitle(int i) {
        switch (variant) {
            case 0:
                return App.instance.getString(R.string.mf_wallet_unknown_error_title);
            default:
                return App.instance.getString(R.string.mf_reward_history_unknown_error_title);
        }
    }

    public String getErrorDescription(int i) {
        switch (variant) {
            case 0:
                return App.instance.getString(R.string.mf_wallet_unknown_error_description);
            default:
                return App.instance.getString(R.string.mf_reward_history_unknown_error_description);
        }
    }
}
