/*
 * Receives a blob from page script and hands its data-URL string and MIME type to
 * ActivityWebView.saveBase64ToDownloads. The method signature matches the receiveBlob call in
 * WebViewDownloadListener's injected script.
 */
package app.sso;

import android.webkit.JavascriptInterface;

import com.albelix.myfitapplib.ActivityWebView;

public final class BlobReceiver {

    public final ActivityWebView webView;

    public BlobReceiver(ActivityWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void receiveBlob(String base64Data, String mimeType, String contentDisposition) {
        ActivityWebView.saveBase64ToDownloads(this.webView, base64Data, mimeType);
    }
}
