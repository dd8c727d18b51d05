/*
 * Builds an order line from its JSON. The identifier is copied into the id fields of this class
 * and of LegendCartItem, a nested orderedItem becomes a schedule item, and each voucher entry
 * becomes a LegendVoucher. getVoucher then picks out whichever voucher is marked selected.
 */
package com.albelix.legend.modal;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A line of a Legend order (cart): what is bought for whom, its price, and the vouchers the
 * member could pay it with.
 */
public class LegendOrderItem extends LegendCartItem {
    public String id;
    public String orderItemId;
    public String type;
    public String activityId;
    public String articleId;
    public String attendeeIdentifier;
    public String name;
    public Double price;
    public LegendScheduleItem scheduleItem;
    public ArrayList<LegendVoucher> vouchers = new ArrayList<>();

    public LegendOrderItem() {
    }

    public LegendOrderItem(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        // The same identifier goes into four fields, so code that reads either class's id finds
        // it.
        orderItemId = id;
        itemId = id;
        identifier = id;
        type = LegendJson.string(json, "type");
        activityId = LegendJson.string(json, "activityId");
        articleId = LegendJson.string(json, "articleId");
        attendeeIdentifier = LegendJson.string(json, "attendeeIdentifier");
        name = LegendJson.string(json, "name");
        price = LegendJson.number(json, "price");
        JSONObject item = LegendJson.object(json, "orderedItem");
        // Without an orderedItem, scheduleItem stays null.
        scheduleItem = item == null ? null : new LegendScheduleItem(item);
        // Vouchers keep the order of the JSON array, which decides which one getVoucher finds
        // first.
        for (JSONObject voucher : LegendJson.objects(json, "vouchers")) {
            vouchers.add(new LegendVoucher(voucher));
        }
    }

    /**
     * The voucher chosen in the voucher dialog, or null.
     */
    public LegendVoucher getVoucher() {
        // The first voucher marked selected is returned; if none is selected, the result is null.
        for (LegendVoucher voucher : vouchers) {
            if (voucher.isSelected) {
                return voucher;
            }
        }
        return null;
    }

    /**
     * Another name for getVoucher.
     */
    public LegendVoucher voucher() {
        return getVoucher();
    }
}
