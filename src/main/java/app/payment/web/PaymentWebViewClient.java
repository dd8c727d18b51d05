/*
 * Captures the first two URLs the payment WebView is asked to load into the activity's
 * visitedUrls, which the payment bridge reports as url and redirectUrl, and leaves the loading
 * decision to MultiWebViewClient.
 */
package app.payment.web;

import android.webkit.WebView;

import app.actions.MultiWebViewClient;

import com.albelix.myfitapplib.gs.GSActivityPayment;

public final class PaymentWebViewClient extends MultiWebViewClient {

    public final GSActivityPayment activity;

    public PaymentWebViewClient(GSActivityPayment activity) {
        super(activity, 1);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the first request and its redirect are kept for analytics
        if (this.activity.visitedUrls.size()<2) {
            this.activity.visitedUrls.add(url);
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
