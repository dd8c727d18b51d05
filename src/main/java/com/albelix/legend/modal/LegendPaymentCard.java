package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A stored payment card as the payment screen lists it.
 */
public class LegendPaymentCard extends PaymentCardItem {

    public LegendPaymentCard() {
    }

    public LegendPaymentCard(JSONObject json) {
        super(json);
    }
}
