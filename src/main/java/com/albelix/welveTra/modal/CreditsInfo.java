package com.albelix.welveTra.modal;

import com.albelix.mfClass.model.JsonFields;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The member's GS credit: the cashless balance they can top up and spend on bookings.
 */
public class CreditsInfo {

    /**
     * A cashless amount in pounds.
     */
    public static class Balance {
        public double cashless;

        public String getTotalCashLessToDisplay() {
            return NumberFormat.getCurrencyInstance(Locale.UK).format(cashless);
        }
    }

    public Balance balance;

    public CreditsInfo() {
    }

    public CreditsInfo(JSONObject json) {
        JSONObject balanceJson = JsonFields.object(json, "balance");
        if (balanceJson != null) {
            balance = new Balance();
            Double value = JsonFields.number(balanceJson, "cashless");
            balance.cashless = value == null ? 0 : value;
        }
    }
}
