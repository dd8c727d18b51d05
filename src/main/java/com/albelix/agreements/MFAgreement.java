package com.albelix.agreements;

import org.json.JSONObject;

import java.util.Date;

/** One of the member's agreements, as listed on MFAgreementsListActivity. */
public class MFAgreement {
    public String externalAgreementId;
    public String name;
    public Date agreedDate;
    /** Whether the list's second tab (the agreements shown) holds it. */
    public boolean visible;

    /** An agreement as the server lists it: externalAgreementId, name, visible. */
    public MFAgreement(JSONObject json) {
        externalAgreementId = json.optString("externalAgreementId", null);
        name = json.optString("name", null);
        visible = json.optBoolean("visible", false);
    }

    public String getExternalAgreementId() {
        return externalAgreementId;
    }

    @Override
    public String toString() {
        return name;
    }
}
