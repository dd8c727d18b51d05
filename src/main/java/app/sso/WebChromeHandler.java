package app.sso;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * The web screen's chrome client: its progress bar shows while a page loads and goes when it is
 * done.
 */
public final class WebChromeHandler extends WebChromeClient {
    public ActivityWebView activity;

    public WebChromeHandler(ActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
