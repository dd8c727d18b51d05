/*
 * Receives the result of JavaScript run in a web view and strips every double quote from it. It
 * then posts a WebViewTask with that text to the handler's activity on the UI thread. An empty
 * result is sent as a single space, and nothing is posted when the handler has no activity.
 */
package com.albelix.utils;

import android.webkit.ValueCallback;

import com.albelix.myfitapplib.ActivityWebView;

import app.sso.WebChromeHandler;
import app.sso.WebViewTask;

public final class JsValueCallback implements ValueCallback {
    public final WebChromeHandler handler;

    public JsValueCallback(WebChromeHandler webChromeHandler) {
        this.handler = webChromeHandler;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Turns a quoted result such as "abc" into abc. The value must be a non-null String.
        String result = ((String) value).replace("\"", "");
        if (result.length() > 0) {
            ActivityWebView activityWebView = this.handler.activity;
            if (activityWebView != null) {
                activityWebView.runOnUiThread(new WebViewTask(activityWebView, result, 0));
                return;
            }
            return;
        }
        ActivityWebView activityWebView = this.handler.activity;
        if (activityWebView != null) {
            activityWebView.runOnUiThread(new WebViewTask(activityWebView, " ", 0));
        }
    }
}
