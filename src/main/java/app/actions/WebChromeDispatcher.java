/*
 * Serves two web view screens from one WebChromeClient, chosen by kind. Kind 0 forwards page
 * progress to IapWebviewController. Any other kind hides its host's progress bar near completion,
 * and kind 1 also takes over permission requests. The host is cast per kind, so the activity
 * passed in must match.
 */
package app.actions;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.accounts.CallbackTask;

import com.albelix.IAP.IapWebviewController;
import com.albelix.customerClever.CustomerCleverWebViewActivity;

public final class WebChromeDispatcher extends WebChromeClient {
    public final com.albelix.utils.BaseActivity host;
    public final int kind;

    public WebChromeDispatcher(com.albelix.utils.BaseActivity activity, int kind) {
        this.kind = kind;
        host = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (kind == 0) {
            super.onProgressChanged(view, newProgress);
            ((IapWebviewController) host).onLoadProgress();
        } else {
            // The bar hides from 98 upward, not only at 100, so it also goes away when the last
            // reported value stays below 100.
            if (newProgress >= 98) {
                ((CustomerCleverWebViewActivity) host).getProgressBar().setVisibility(View.INVISIBLE);
            }
            final int newProgressX = newProgress;
            Integer.toString(newProgressX);
            return;
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        if (kind != 1) {
            super.onPermissionRequest(request);
        } else {
            CustomerCleverWebViewActivity activity0c = (CustomerCleverWebViewActivity) host;
            // The request is passed to CallbackTask 17 on the UI thread instead of being answered
            // here; other kinds keep the default handling.
            CallbackTask r = new CallbackTask(17, this, request);
            activity0c.runOnUiThread(r);
        }
    }
}
