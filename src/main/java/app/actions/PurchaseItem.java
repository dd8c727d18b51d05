package app.actions;

import org.json.JSONObject;

/**
 * A store product offered for in-app purchase: its Play details (title, price, period) and the
 * payment method it is bought with.
 */
public class PurchaseItem {
    public String productId;
    public String methodId;
    public String title;
    public String price;
    public String priceInMicros;
    public String priceCurrencyCode;
    public String subscriptionPeriod;
    public JSONObject json;
    public JSONObject packageDetails;
}
