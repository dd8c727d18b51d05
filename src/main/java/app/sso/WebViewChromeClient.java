/*
 * Web chrome client whose progress callback ignores every progress update.
 */
package app.sso;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

}
