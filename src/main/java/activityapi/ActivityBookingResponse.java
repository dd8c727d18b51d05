package activityapi;

import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.PayOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The price of a GS activity for the chosen slot: {"price": number, "priceText": "£5.00",
 * "addonOptions": [...], "payOption": {...}}; the booking screen shows the price text and offers
 * the pay and add-on options.
 */
public class ActivityBookingResponse {
    public Double price;
    public String priceText;
    public PayOption payOption;
    public final ArrayList<AddOnOption> addonOptions = new ArrayList<>();

    public ActivityBookingResponse(JSONObject json) {
        price = json.has("price") && !json.isNull("price") ? json.optDouble("price") : null;
        priceText = json.isNull("priceText") ? null : json.optString("priceText", null);
        JSONObject pay = json.optJSONObject("payOption");
        if (pay != null) {
            payOption = new PayOption(pay);
        }
        JSONArray addons = json.optJSONArray("addonOptions");
        if (addons != null) {
            for (int i = 0; i < addons.length(); i++) {
                JSONObject addon = addons.optJSONObject(i);
                if (addon != null) {
                    addonOptions.add(new AddOnOption(addon));
                }
            }
        }
    }
}
