package com.albelix.legend.modal;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * An unpaid amount the member owes, which must be paid before booking.
 */
public class LegendDebtItem {
    /** The debt's identifier, which the cart's debt item carries as its own identifier. */
    public String id;
    public String description;
    public Double amount;
    public String currencyCode;
    public Date date;
    public TimeZone timeZone = TimeZone.getDefault();

    public LegendDebtItem() {
    }

    public LegendDebtItem(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        description = LegendJson.string(json, "description");
        amount = LegendJson.number(json, "amount");
        currencyCode = LegendJson.string(json, "currency");
        date = LegendJson.date(json, "date");
        String zone = LegendJson.string(json, "timeZone");
        if (zone != null) {
            timeZone = TimeZone.getTimeZone(zone);
        }
    }
}
