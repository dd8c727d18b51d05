package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * An order item as the voucher callbacks hold it.
 */
public class LegendOrderModel extends LegendOrderItem {

    public LegendOrderModel() {
    }

    public LegendOrderModel(JSONObject json) {
        super(json);
    }
}
