package com.albelix.legend.modal;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The member's active Legend order (basket): its items, the payments applied and the credit that
 * could be.
 */
public class LegendPaymentModel {
    public String id;
    public String cartId;
    public String basketId;
    public String sourceId;
    public Double total;
    public ArrayList<LegendOrderItem> items = new ArrayList<>();
    public ArrayList<LegendPayment> payments = new ArrayList<>();
    public Double availableCredits;
    public Double appliedCredits;

    public LegendPaymentModel() {
    }

    public LegendPaymentModel(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        cartId = id;
        basketId = id;
        sourceId = id;
        total = LegendJson.number(json, "totalPaymentDue");
        for (JSONObject item : LegendJson.objects(json, "orderedItem")) {
            items.add(new LegendOrderItem(item));
        }
        for (JSONObject payment : LegendJson.objects(json, "payments")) {
            payments.add(new LegendPayment(payment));
        }
        availableCredits = LegendJson.number(json, "availableCredits");
        appliedCredits = LegendJson.number(json, "appliedCredits");
    }

    public Double getTotal() {
        return total;
    }

    /**
     * The total due, 0 when the order has none.
     */
    public double getTotalPrice() {
        return total == null ? 0 : total;
    }

    public double getAvailableCredit() {
        return availableCredits == null ? 0 : availableCredits;
    }

    public boolean hasCredit() {
        return getAvailableCredit() > 0;
    }

    public boolean isCreditApplied() {
        return appliedCredits != null && appliedCredits > 0;
    }
}
