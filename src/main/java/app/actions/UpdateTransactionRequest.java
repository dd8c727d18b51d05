/*
 * Reports a subscription transaction to the server at subscription/{subscriptionId}/transaction;
 * submitPurchase sets the method, body and tag. A success needs only that
 * IapSubscriptionService.fromJson reads a record from the response; the record is checked but not
 * stored. Failures and responses that cannot be parsed both reach the callback's onError with the
 * failed-to-update-transaction strings.
 */
package app.actions;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import app.util.StringUtils;

import org.json.JSONObject;

public final class UpdateTransactionRequest extends MfaApiRequest {

    /**
     * Must be set before the request runs, since getPath puts it between "subscription/" and
     * "/transaction"; a null id would go into the path as is.
     */
    public String subscriptionId;

    public UpdateTransactionRequest(ApiCallback apiCallback) {
        super(apiCallback);
    }

    @Override
    public final String getPath() {
        return StringUtils.concat(new StringBuilder("subscription/"), this.subscriptionId, "/transaction");
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        // Without a callback the error is silently dropped.
        if (callback != null) {
            // Picks a title by code only when none is set; 1004 and unlisted codes share the
            // unknown-error title.
            if (!exception.hasError()) {
                switch (exception.getCode()) {
                    case 1004:
                        exception.setError(App.instance.getString(R.string.bl_api_unknown_error_title));
                        break;

                    case 1002:
                        exception.setError(App.instance.getString(R.string.default_no_networks_error_title));
                        break;

                    case 1007:
                        exception.setError(App.instance.getString(R.string.bl_unauthorised_request_title));
                        break;
                    default:
                        exception.setError(App.instance.getString(R.string.bl_api_unknown_error_title));
                        break;
                }
            }

            if (!exception.hasDescription()) {
                switch (exception.getCode()) {
                    case 1004:
                        exception.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                        break;

                    case 1002:
                        exception.setDescription(App.instance.getString(R.string.default_no_networks_error_message));
                        break;

                    case 1007:
                        exception.setDescription(App.instance.getString(R.string.bl_unauthorised_request_description));
                        break;
                    default:
                        exception.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                        break;
                }
            }
            // These lines replace every title and description chosen above, including any the
            // server sent, so onError always carries the update-transaction failure text.
            exception.setError(App.instance.getString(R.string.inapp_failed_to_update_transaction_tittle));
            exception.setDescription(App.instance.getString(R.string.inapp_failed_to_update_transaction_description));

            callback.onError(this, exception);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        response.toString();

        if (IapSubscriptionService.fromJson(response) != null) {
            // The request itself is passed as the result; no parsed record is kept on it.
            this.callback.onSuccess(this, this);
        } else {
            // Code 1005 marks a response with no readable subscription; handleErrorResponse then
            // swaps in the update-transaction failure strings.
            this.getResponse().setCode(1005);
            this.getResponse().setError("No Subscription");
            this.getResponse().setDescription("No subscription");
            this.handleErrorResponse(this.getResponse());
        }
    }
}
