package app.sso;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * The "Interface" object that the web screen's pages call: a page tells the app it has finished
 * loading, which takes the white loading overlay and the progress away.
 */
public final class JsBridge {
    public final ActivityWebView activity;

    public JsBridge(ActivityWebView activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void hideLoader() {
        activity.runOnUiThread(() -> {
            activity.loadingOverlay.setVisibility(View.GONE);
            activity.hideProgress();
        });
    }
}
