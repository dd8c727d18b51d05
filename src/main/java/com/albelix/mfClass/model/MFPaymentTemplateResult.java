package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * One URL pattern of a payment template: when the payment web page reaches a URL matching regex,
 * the payment ended with type (SUCCESS, CANCEL or FAILURE) and these texts are shown.
 */
@org.parceler.Parcel
public class MFPaymentTemplateResult {
    public String regex;
    public String type;
    public String successTitle;
    public String successMessage;
    public String failureTitle;
    public String failureMessage;
    public String proceedButton;

    public MFPaymentTemplateResult() {
    }

    public MFPaymentTemplateResult(JSONObject json) {
        regex = JsonFields.string(json, "regex");
        type = JsonFields.string(json, "type");
        successTitle = JsonFields.string(json, "successTitle");
        successMessage = JsonFields.string(json, "successMessage");
        failureTitle = JsonFields.string(json, "failureTitle");
        failureMessage = JsonFields.string(json, "failureMessage");
        proceedButton = JsonFields.string(json, "proceedButton");
    }

    public String getSuccessTitle() {
        return successTitle;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getFailureTitle() {
        return failureTitle;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
