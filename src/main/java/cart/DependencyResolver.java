package cart;

import org.json.JSONObject;

/**
 * Where a cart was opened from: the source id sent with its analytics, and the booking provider
 * the cart belongs to (its JSON, with "id").
 */
public class DependencyResolver {
    public String sourceId;
    public JSONObject providerJson;
}
