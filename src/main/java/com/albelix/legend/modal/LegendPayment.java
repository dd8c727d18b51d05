package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A payment applied to a Legend order: a credit note or a voucher, with the value still usable.
 */
public class LegendPayment {
    public String id;
    public String name;
    public String value;
    public Double useableValue;

    public LegendPayment() {
    }

    public LegendPayment(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        name = LegendJson.string(json, "name");
        value = LegendJson.string(json, "value");
        useableValue = LegendJson.number(json, "useableValue");
    }

    public String getId() {
        return id;
    }

    public Double getUseableValue() {
        return useableValue;
    }
}
