package com.albelix.legend.modal;

import java.util.Date;

import org.json.JSONObject;

/**
 * A voucher the member holds, which can pay for an order item; isSelected marks it in the
 * voucher dialog.
 */
public class LegendVoucher extends LegendPayment {
    public Date expiryDate;
    public Integer remaining;
    public boolean isSelected;
    /** The voucher's identifier, as the order item events record it. */
    public String voucherId;

    public LegendVoucher() {
    }

    public LegendVoucher(JSONObject json) {
        super(json);
        expiryDate = LegendJson.date(json, "expiryDate");
        remaining = LegendJson.integer(json, "remaining");
        voucherId = id;
    }
}
