/*
 * Parses a payment template from JSON into a form that can be parcelled. The ssoTemplate and
 * paymentMeta objects are kept as their JSON text, each payment expression becomes an
 * MFPaymentTemplateResult, and a WebModule is built only when a url is present.
 */
package com.albelix.mfClass.model;

import com.albelix.module.WebModule;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * How to take a payment on the web: the page to open, the URL patterns that end it, and the
 * button text of the confirmation shown first (none means the page opens at once).
 */
@org.parceler.Parcel
public class MFPaymentTemplate {
    /**
     * Null when the JSON had no url.
     */
    public WebModule webModule;
    public String proceedButton;
    public String cancelButton;
    public ArrayList<MFPaymentTemplateResult> paymentExpressions = new ArrayList<>();
    public String ssoTemplateString;
    public boolean shouldCallUpdateTransactionAPI;
    public String paymentMetaString;

    public MFPaymentTemplate() {
    }

    public MFPaymentTemplate(JSONObject json) {
        proceedButton = JsonFields.string(json, "proceedButton");
        cancelButton = JsonFields.string(json, "cancelButton");
        // Entries that are not objects are dropped; with no array the list stays empty.
        for (JSONObject expression : JsonFields.objects(json, "paymentExpressions")) {
            paymentExpressions.add(new MFPaymentTemplateResult(expression));
        }
        JSONObject ssoTemplate = JsonFields.object(json, "ssoTemplate");
        ssoTemplateString = ssoTemplate == null ? null : ssoTemplate.toString();
        // A missing or null flag reads as false.
        shouldCallUpdateTransactionAPI = Boolean.TRUE.equals(JsonFields.bool(json, "shouldCallUpdateTransactionAPI"));
        JSONObject paymentMeta = JsonFields.object(json, "paymentMeta");
        paymentMetaString = paymentMeta == null ? null : paymentMeta.toString();
        String url = JsonFields.string(json, "url");
        if (url != null) {
            webModule = new WebModule();
            // The title may be null here; it is passed on as read.
            webModule.setName(JsonFields.string(json, "title"));
            webModule.setWebViewUrl(url);
        }
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public String getProceedButton() {
        return proceedButton;
    }
}
