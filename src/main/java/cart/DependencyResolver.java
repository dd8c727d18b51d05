package cart;

import org.json.JSONObject;

/**
 * An MF cart: its entries, where it was opened from (the source id sent with its analytics), and
 * the booking provider the cart belongs to (its JSON, with "id").
 */
public class DependencyResolver {
    public String sourceId;
    public JSONObject providerJson;
    /** The cart's entries (com.albelix.mfClass.model.CartEntry). */
    public final java.util.ArrayList items = new java.util.ArrayList();
    /** The cart's pay buttons (com.albelix.mfClass.model.MFEventScheduleButtons). */
    public final java.util.ArrayList buttons = new java.util.ArrayList();
}
