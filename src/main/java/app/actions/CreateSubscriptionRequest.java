/*
 * Asks the server to create a subscription at the path "subscription". A success counts only if
 * IapSubscriptionService.fromJson turns the response into a PurchaseRecord, which is kept in
 * purchase for the callback to read. Both server errors and responses that cannot be parsed end in
 * handleErrorResponse. That method always reports to the callback with the
 * failed-to-create-subscription strings.
 */
package app.actions;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import app.subscriptions.PurchaseRecord;

import org.json.JSONObject;

public final class CreateSubscriptionRequest extends MfaApiRequest {

    /**
     * Null until a successful response parses into a record.
     */
    public PurchaseRecord purchase;

    public CreateSubscriptionRequest(ApiCallback apiCallback) {
        super(apiCallback);
    }

    @Override
    public final String getPath() {
        return "subscription";
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        // With no callback the error is dropped without any report.
        if (callback != null) {
            // Fills in a missing title by code. Codes 1004 and any unlisted code share the
            // unknown-error text.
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
            // These two lines replace whatever title and description were set above, including any
            // the server sent, so the callback always receives the create-subscription failure
            // text.
            exception.setError(App.instance.getString(R.string.inapp_failed_to_create_subscription_tittle));
            exception.setDescription(App.instance.getString(R.string.inapp_failed_to_create_subscription_description));

            callback.onError(this, exception);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        response.toString();
        this.purchase =  IapSubscriptionService.fromJson(response);

        if (this.purchase != null) {
            // The request passes itself as the result, so the callback reads the parsed record
            // from purchase.
            this.callback.onSuccess(this, this);
        } else {
            // Code 1005 marks a response that did not parse into a record. The handler then swaps
            // these texts for the create-subscription failure strings.
            this.getResponse().setCode(1005);
            this.getResponse().setError("No Subscription");
            this.getResponse().setDescription("No subscription");
            this.handleErrorResponse(this.getResponse());
        }
    }
}
