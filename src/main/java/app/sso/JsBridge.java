package app.sso;

import android.webkit.JavascriptInterface;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.DispatchRunnable;

/**
 * The "Interface" object that the web screen's pages call: a page tells the app it has finished
 * loading, which takes the white loading overlay and the progress away (DispatchRunnable kind 10).
 */
public final class JsBridge {
    public final ActivityWebView activity;

    public JsBridge(ActivityWebView activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void hideLoader() {
        activity.runOnUiThread(new DispatchRunnable(this, 10));
    }
}
