package app.sso;

import android.webkit.JavascriptInterface;

import android.app.Activity;
import android.content.Intent;

import com.albelix.myfitapplib.SSOActivityWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge that receives Exerp payment results from the SSO web view
 * and hands them to the activity on the UI thread.
 */
public final class ExerpPaymentBridge {

    public final SSOActivityWebView webView;

    public ExerpPaymentBridge(SSOActivityWebView webView) {
        this.webView = webView;
    }

    // Expects a JSON message like {"type":"EXERP_PAYMENT_RESULT","success":true}.
    // Messages of any other type are ignored.

    @JavascriptInterface
    public void exerpPaymentResult(String json) {
        // Malformed JSON is swallowed silently, so a bad or empty message from the page produces
        // no callback at all.
        try {
            JSONObject obj = new JSONObject(json);
            if (!"EXERP_PAYMENT_RESULT".equals(obj.optString("type"))) return;
            // A missing or non-boolean "success" field counts as a failed payment.
            final boolean success = obj.optBoolean("success", false);
            // JavascriptInterface methods run on a worker thread, not the UI thread.
            // All WebView work must be dispatched to the UI thread via runOnUiThread().
            webView.runOnUiThread(() -> finishWithResult(success));
        } catch (JSONException ignored) {}
    }

    /**
     * Closes the web view with the payment outcome as the "type" extra: EXERP_PAYMENT_SUCCESS
     * lets the booking chain go on, anything else has the caller check the payment's status.
     */
    private void finishWithResult(boolean success) {
        Intent data = new Intent();
        data.putExtra("type", success ? "EXERP_PAYMENT_SUCCESS" : "EXERP_PAYMENT_FAILURE");
        webView.setResult(Activity.RESULT_OK, data);
        webView.finish();
    }

}
