/*
 * Holds a member's spendable points, total points and spendable cashless value, each read from a
 * JSON object by the JSON constructor. The empty constructor leaves all three at zero, and the
 * getters return the stored fields.
 */
package com.albelix.welveTra.modal;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * What the member could pay a GS booking with besides money: loyalty points and cashless credit,
 * in pence.
 */
@org.parceler.Parcel
public class PayOption {
    public int spendablePoints;
    public int totalPoints;
    public double spendableCashlessValue;

    public PayOption() {
    }

    public PayOption(JSONObject json) {
        Integer points = JsonFields.integer(json, "spendablePoints");
        // A key that JsonFields reads as null becomes 0 rather than unboxing null; the two lines
        // below do the same.
        spendablePoints = points == null ? 0 : points;
        Integer total = JsonFields.integer(json, "totalPoints");
        totalPoints = total == null ? 0 : total;
        Double cashless = JsonFields.number(json, "spendableCashlessValue");
        spendableCashlessValue = cashless == null ? 0 : cashless;
    }

    public int getSpendablePoints() {
        return spendablePoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public double getSpendableCashlessValue() {
        return spendableCashlessValue;
    }
}
