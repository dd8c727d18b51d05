/*
 * Holds the success and failure titles and messages shown after a cart payment, each starting from
 * the same string resource and replaced by values from a JSON object when present.
 */
package com.albelix.mfClass.model;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class MFCartPaymentUserMessages {
    public String failureMessage = App.instance.getString(R.string.mf_agreement_cancellation_error_406_message);
    public String failureTitle = App.instance.getString(R.string.mf_agreement_cancellation_error_406_message);
    public String successMessage = App.instance.getString(R.string.mf_agreement_cancellation_error_406_message);
    public String successTitle = App.instance.getString(R.string.mf_agreement_cancellation_error_406_message);

    public MFCartPaymentUserMessages(JSONObject jSONObject) {
        readIO(jSONObject);
    }

    /**
     * A null object keeps every default. The success and failure parts are parsed in separate try
     * blocks, so a bad success part still lets the failure values be read; within a part, a
     * missing successMessage keeps the successTitle already set.
     */
    public final void readIO(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                JSONObject success = jSONObject.getJSONObject("success");
                this.successTitle = success.getString("successTitle");
                this.successMessage = success.getString("successMessage");
            } catch (JSONException | NullPointerException unused) {
            }
            try {
                JSONObject failure = jSONObject.getJSONObject("failure");
                this.failureTitle = failure.getString("failureTitle");
                this.failureMessage = failure.getString("failureMessage");
            } catch (JSONException | NullPointerException unused) {
            }
        }
    }

    public MFCartPaymentUserMessages() {
    }
}
