package com.albelix.legend.modal;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * An unpaid amount the member owes, which must be paid before booking.
 */
public class LegendDebtItem {
    public String identifier;
    public String description;
    public Double amount;
    public String currencyCode;
    public Date date;
    public TimeZone timeZone = TimeZone.getDefault();

    public LegendDebtItem() {
    }

    public LegendDebtItem(JSONObject json) {
        identifier = LegendJson.string(json, "identifier");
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
