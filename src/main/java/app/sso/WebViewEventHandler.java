/*
 * Each instance is bound to one kind and posts every API result to the UI thread as a
 * UiDispatchTask carrying this handler. Kind 0 uses dispatch codes 6 for errors and 5 for success.
 * Every other kind uses 10 and 9.
 */
package app.sso;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import users.ExternalUser;

import com.albelix.gsActivity.entity.GsSettings;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.videoPlayer.UiDispatchTask;

/**
 * Forwards API results to the UI thread; kind 0 treats the result as an ExternalUser, any other
 * kind as the GS settings (GsSettings).
 */
public final class WebViewEventHandler implements RequestListener {

    public final int kind;
    public final ActivityWebView webView;

    public WebViewEventHandler(ActivityWebView activityWebView, int i) {
        this.kind = i;
        this.webView = activityWebView;
    }

    @Override
    public void onError(ApiRequest request, ApiException ex) {
        switch (this.kind) {
            case 0:
                this.webView.runOnUiThread(new UiDispatchTask(6, this, ex));
                return;
            default:
                ActivityWebView actWebView = this.webView;

                actWebView.runOnUiThread(new UiDispatchTask(10, this, ex));
                return;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object obj) {
        switch (this.kind) {
            case 0:
                // The cast runs on the calling thread before posting, so a result of the wrong
                // type throws ClassCastException here, not on the UI thread.
                this.webView.runOnUiThread(new UiDispatchTask(5, this, (ExternalUser) obj));
                return;
            default:
                ActivityWebView actWebView = this.webView;
                actWebView.runOnUiThread(new UiDispatchTask(9, this, (GsSettings) obj));
                return;
        }
    }
}
