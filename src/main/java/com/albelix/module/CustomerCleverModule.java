package com.albelix.module;

import org.json.JSONObject;

/**
 * The Customer Clever web page, filled with the member's details.
 */
@org.parceler.Parcel
public class CustomerCleverModule extends Module {
    public String customerCleverUrl;

    public CustomerCleverModule() {
        super(ModuleType.CUSTOMER_CLEVER);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        customerCleverUrl = optString(json, "customerCleverUrl");
    }
}
