package activityapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

/**
 * The credit top-ups a GS member can buy (POST {base}/api/gettopups): the answer is
 * {"topups": [{"id", "name", "amount", "currency"}, ...]}. The listener gets an ArrayList of
 * TopUpOption. kind is kept as the caller passes it (3: the top-up screen's list).
 */
public final class TopUpsApiRequest extends GSBaseRequest {
    public final int kind;
    /** Extra body properties sent with the request; empty for the top-up list. */
    public ArrayList properties = new ArrayList();
    /** The HTTP method as ApiRequest numbers it (1 is POST). */
    public int requestMethod;

    public TopUpsApiRequest(RequestListener listener, int kind) {
        super(listener);
        this.kind = kind;
    }

    @Override
    public void configure() {
        super.configure();
        method = requestMethod;
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        ArrayList<TopUpOption> options = new ArrayList<>();
        JSONArray topUps = json.optJSONArray("topups");
        if (topUps != null) {
            for (int i = 0; i < topUps.length(); i++) {
                JSONObject item = topUps.optJSONObject(i);
                if (item != null) {
                    options.add(new TopUpOption(item));
                }
            }
        }
        if (listener != null) {
            listener.onSuccess(this, options);
        }
    }

    /** One top-up: its name and the amount it adds; shown as "name – amount". */
    public static final class TopUpOption {
        public final String id;
        public final String name;
        public final double amount;
        public final String currency;

        public TopUpOption(JSONObject json) {
            id = json.optString("id", null);
            name = json.optString("name", "");
            amount = json.optDouble("amount", 0);
            currency = json.optString("currency", "GBP");
        }

        @Override
        public String toString() {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.UK);
            try {
                format.setCurrency(Currency.getInstance(currency));
            } catch (IllegalArgumentException ignored) {
                // an unknown code keeps pounds
            }
            return name + " – " + format.format(amount);
        }
    }
}
