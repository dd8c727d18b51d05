/*
 * Handles a navigation button click on the ActivityWebView's inner web view: kind 0 moves back in
 * its history, and any other kind moves forward.
 */
package app.sso;

import android.view.View;

import com.albelix.myfitapplib.ActivityWebView;

public final class WebViewNavListener implements View.OnClickListener {

    public final int kind;
    public final ActivityWebView webView;

    public WebViewNavListener(ActivityWebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {

            case 0:
                this.webView.webView.goBack();
                return;
            default:
                this.webView.webView.goForward();
                return;
        }
    }
}
