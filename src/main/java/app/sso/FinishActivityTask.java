package app.sso;

import app.actions.MultiWebViewClient;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * Closes the web screen of a MultiWebViewClient a moment after a payment or check-in result (kinds
 * 0, 1) or an invalid-session alert (kind 2) was handled, unless it has already gone.
 */
public final class FinishActivityTask implements Runnable {
    public final MultiWebViewClient client;
    public final int kind;

    public FinishActivityTask(MultiWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityWebView activity = (ActivityWebView) client.target;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
