package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A payment card the member has stored with Legend; selected marks the one to pay with. The
 * entry with id "-1" is the list's "add a new card" row.
 */
public class PaymentCardItem {
    public String id;
    public String cardId;
    public String name;
    public String number;
    public String cvv;
    public boolean selected;

    public PaymentCardItem() {
    }

    public PaymentCardItem(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        cardId = id;
        name = LegendJson.string(json, "name");
        number = LegendJson.string(json, "number");
    }
}
