/*
 * Handles downloads started in the web view. A blob: URL lives only inside the page, so script is
 * injected that fetches it with XHR, turns it into a data URL with FileReader and passes it to
 * AndroidBlobDownloader.receiveBlob. Any other URL is handed to an app through an ACTION_VIEW
 * intent. If no app can take it, an analytics event is sent and a toast is shown.
 */
package app.sso;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

public final class WebViewDownloadListener implements DownloadListener {

    public final ActivityWebView webView;

    public WebViewDownloadListener(ActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        ActivityWebView activityWebView = this.webView;

        if (url != null && url.startsWith("blob:")) {
            if (url == null || url.isEmpty()) return;
            // A missing or empty MIME type is sent as application/pdf.
            if (mimeType == null || mimeType.isEmpty()) mimeType = "application/pdf";

            // Each value is placed inside a single-quoted JS literal. Backslashes are escaped
            // first so the ones added later are not doubled; for example, it's becomes it\'s.
            // Newlines and returns become \n and \r so the literal stays on one line.
            String safeUrl = url.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            String safeMime = mimeType.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            String safeContentDisposition = (contentDisposition != null ? contentDisposition : "")
                    .replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");

            // readAsDataURL yields a "data:<mime>;base64,<payload>" string, and that whole string
            // is what receiveBlob gets as its first argument.
            String js = "(function() {" +
                    "try {" +
                    "    var xhr = new XMLHttpRequest();" +
                    "    xhr.open('GET', '" + safeUrl + "', true);" +
                    "    xhr.responseType = 'blob';" +
                    "    xhr.onload = function() {" +
                    "        var reader = new FileReader();" +
                    "        reader.onloadend = function() {" +
                    "            AndroidBlobDownloader.receiveBlob(reader.result, '" + safeMime + "', '" + safeContentDisposition + "');" +
                    "        };" +
                    "        reader.onerror = function() {" +
                    "            console.error('FileReader error');" +
                    "        };" +
                    "        reader.readAsDataURL(xhr.response);" +
                    "    };" +
                    "    xhr.onerror = function() {" +
                    "        console.error('XHR error');" +
                    "    };" +
                    "    xhr.send();" +
                    "} catch(e) {" +
                    "    console.error('Blob download error:', e);" +
                    "}" +
                    "})();";

            // The script's result is not needed, so no callback is passed.
            this.webView.webView.evaluateJavascript(js, null);
            return;
        }

        try {
            this.webView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // The event records the exception message and kind, and prepare runs before send.
            AnalyticsEvent add = this.webView.newAnalyticsEvent();
            EventType eventType = EventType.WEB_IMPRESSION;
            add.putValue(eventType.getValue(), "eventType");
            add.addParam("message", e.getMessage());
            add.addParam("exception", "ActivityNotFoundException");
            add.prepare();
            add.send();
            Toast.makeText(this.webView, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
