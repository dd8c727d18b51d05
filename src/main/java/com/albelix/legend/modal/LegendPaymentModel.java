package com.albelix.legend.modal;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The member's active Legend order (basket): its items, the member's credit notes that can pay
 * towards it and those put towards it.
 */
public class LegendPaymentModel {
    public String id;
    public String cartId;
    public String basketId;
    public String sourceId;
    public Double total;
    public ArrayList<LegendOrderItem> items = new ArrayList<>();
    public ArrayList<LegendPayment> payments = new ArrayList<>();
    /** Credit of the member that can be put towards this order. */
    public ArrayList<Credit> availableCredits = new ArrayList<>();
    /** Credit already put towards it. */
    public ArrayList<Credit> appliedCredits = new ArrayList<>();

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
        // The credit notes that can pay towards the order are its payments, as its events report them.
        for (JSONObject payment : LegendJson.objects(json, "availableCredits")) {
            payments.add(new LegendPayment(payment));
        }
        for (JSONObject credit : LegendJson.objects(json, "availableCredits")) {
            availableCredits.add(new Credit(credit));
        }
        for (JSONObject credit : LegendJson.objects(json, "appliedCredits")) {
            appliedCredits.add(new Credit(credit));
        }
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

    /**
     * What is left to pay once the credit put towards the order is taken off: the cart's pay
     * button shows it and pays it on the payment screen; with nothing left the order is placed as
     * it is.
     */
    public double getAvailableCredit() {
        double due = getTotalPrice();
        for (Credit credit : appliedCredits) {
            due -= credit.getUseableValue();
        }
        return Math.max(0, due);
    }

    /** The member has credit to put towards the order, or has put some. */
    public boolean hasCredit() {
        return !availableCredits.isEmpty() || !appliedCredits.isEmpty();
    }

    public boolean isCreditApplied() {
        return !appliedCredits.isEmpty();
    }

    /** An amount of money as the order shows it (pounds). */
    public String formatAmount(double amount) {
        return NumberFormat.getCurrencyInstance(Locale.UK).format(amount);
    }

    /**
     * A credit note of the member: its amount and the part of it usable on this order.
     */
    public static class Credit {
        public String id;
        public double amount;
        public Double useableValue;

        public Credit(JSONObject json) {
            id = LegendJson.string(json, "identifier");
            Double value = LegendJson.number(json, "amount");
            amount = value == null ? 0 : value;
            useableValue = LegendJson.number(json, "useableValue");
        }

        public double getUseableValue() {
            return useableValue == null ? amount : useableValue;
        }
    }
}
