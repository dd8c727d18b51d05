/*
 * Parses a price reply twice: into this request's own price, addOnOptions and payOption fields,
 * and into a fresh ActivityBookingResponse that the listener receives. Server errors found by the
 * base parse and errors passed in directly both end in the listener's onError, and without a
 * listener neither outcome is delivered.
 */
package activity;

import activityapi.ActivityBookingResponse;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

import com.albelix.mfClass.model.JsonFields;
import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.PayOption;
import com.albelix.welveTra.modal.PriceInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * POST {base}/api/activity/price of the GS back end for one slot (startTimeUTC, activityId,
 * bookableItemId, LinkedMemberId): answers {"price": n, "addonOptions": [...], "payOption": {...}}.
 * The listener is handed the answer as an ActivityBookingResponse (priceText, payOption,
 * addonOptions).
 */
public final class ActivityPriceRequest extends GSBaseRequest {
    public Object payload;
    public ArrayList<PriceInfo> items = new ArrayList<>();
    public Double price;
    public final ArrayList<AddOnOption> addOnOptions = new ArrayList<>();
    public PayOption payOption;

    public ActivityPriceRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public void configure() {
        super.configure();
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
        price = JsonFields.number(json, "price");
        // Options are appended to the final list without clearing it, so it holds one reply's
        // options only while the request handles a single reply.
        for (JSONObject option : JsonFields.objects(json, "addonOptions")) {
            addOnOptions.add(new AddOnOption(option));
        }
        JSONObject pay = JsonFields.object(json, "payOption");
        // A reply without payOption leaves the field null instead of failing.
        payOption = pay == null ? null : new PayOption(pay);
        if (listener != null) {
            // The listener's object is built from json again, not from the fields above, so it
            // also carries priceText.
            listener.onSuccess(this, new ActivityBookingResponse(json));
        }
    }
}
