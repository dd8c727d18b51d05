/*
 * Requests the current contact's stored cards from the paymentcards path under baseUrl. On success
 * it builds LegendPaymentCard objects from the answer's data array and passes that list, not the
 * request, to the listener.
 */
package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendPaymentCard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the member's stored payment cards; the listener gets them as a list of
 * LegendPaymentCard.
 */
public class PaymentCardsRequest extends AnalyticsContext {

    public PaymentCardsRequest(String baseUrl, RequestListener listener) {
        super(baseUrl + "/contacts/current/paymentcards", listener);
        method = 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A new list on each answer, so a repeated answer never adds to an earlier one's cards.
        ArrayList<LegendPaymentCard> cards = new ArrayList<>();
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject card = data.optJSONObject(i);
            if (card != null) {
                cards.add(new LegendPaymentCard(card));
            }
        }
        if (listener != null) {
            listener.onSuccess(this, cards);
        }
    }
}
