/*
 * Bridges flash-message and web-action callbacks back to a single SSO web view activity. The
 * callbacks that act on it reload the activity's current webViewUrl, finish the activity, or
 * reopen a deep link as a licence check. The mode given at construction is read only by show, and
 * every mode value leads to the same reload.
 */
package app.sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

public final class SsoWebViewCallback implements FlashMessageListener, WebActionListener {

    public final int mode;
    public final SSOActivityWebView webView;

    public SsoWebViewCallback(SSOActivityWebView webView, int mode) {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final void handleAction(PermissionResponse response) {
        SSOActivityWebView webView = this.webView;
        webView.hideProgress();
        // A permission response of any kind hides progress and reloads the current page.
        webView.openUrl(webView.webViewUrl);
    }

    @Override
    public final void openExternalUrl(String url, String buttonTitle) {
    }

    @Override
    public final void openPaywall() {
        // Opening the paywall closes the SSO screen instead of showing anything.
        this.webView.finish();
    }

    @Override
    public final void openWebUrl(String url) {
    }

    @Override
    public final void setLoading(boolean loading) {
    }

    @Override
    public final void show(FlashMessage flashMessage) {
        switch (this.mode) {
            case 0: {
                SSOActivityWebView webView = this.webView;
                webView.flashMessage.hide(true);
                webView.openUrl(webView.webViewUrl);
                break;
            }
            default: {
                SSOActivityWebView webView = this.webView;
                webView.flashMessage.hide(true);
                webView.openUrl(webView.webViewUrl);
                break;
            }
        }
    }

    @Override
    public final void updateToken(String providerId) {
        // Builds a DeepLinkInfo for the provider with isLicenceCheck set, then routes it through
        // the activity's own deep-link handling along with the source the activity was opened
        // from.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(providerId);
        deepLinkInfo.isLicenceCheck = true;
        BaseActivity webView = this.webView;
        webView.openDeepLink(deepLinkInfo, webView.deepLinkSource);
    }

}
