/*
 * Parses one cart object from the MF API's JSON into plain fields and typed lists. The five text
 * fields go through optString, the items array fills both items and rawCart in step, and the
 * payButtons array fills payButtons. Elements of either array that are not JSON objects are
 * skipped.
 */
package cartapi;

import com.albelix.mfClass.model.CartEntry;
import com.albelix.mfClass.model.MFEventScheduleButtons;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's cart as the MF API answers GET cart: {"cart": {cartId, businessId, cartType,
 * formattedTotal, paymentStatusEventId, items: [cart entries], payButtons: [schedule buttons]}}.
 * rawCart keeps each item's JSON as it came.
 */
public class CartPayload {
    public String cartId;
    public String businessId;
    public String cartType;
    public String formattedTotal;
    public String paymentStatusEventId;
    /**
     * Stays null when the JSON has no items array, while an empty array gives an empty list.
     */
    public List<CartEntry> items;
    public final List<JSONObject> rawCart = new ArrayList<>();
    public final List<MFEventScheduleButtons> payButtons = new ArrayList<>();

    public CartPayload(JSONObject json) {
        cartId = optString(json, "cartId");
        businessId = optString(json, "businessId");
        cartType = optString(json, "cartType");
        formattedTotal = optString(json, "formattedTotal");
        paymentStatusEventId = optString(json, "paymentStatusEventId");
        JSONArray itemArray = json.optJSONArray("items");
        if (itemArray != null) {
            items = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.optJSONObject(i);
                if (item != null) {
                    // rawCart and items always gain an element together, so index i of one matches
                    // index i of the other.
                    rawCart.add(item);
                    items.add(new CartEntry(item));
                }
            }
        }
        JSONArray buttonArray = json.optJSONArray("payButtons");
        if (buttonArray != null) {
            for (int i = 0; i < buttonArray.length(); i++) {
                JSONObject button = buttonArray.optJSONObject(i);
                if (button != null) {
                    payButtons.add(new MFEventScheduleButtons(button));
                }
            }
        }
    }

    /**
     * A missing key or a JSON null gives null rather than the text "null" that optString returns
     * for JSONObject.NULL; any other value comes back as text.
     */
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
