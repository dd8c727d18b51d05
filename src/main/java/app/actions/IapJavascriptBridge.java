/*
 * Exposes three methods to JavaScript running in a web view. Each forwards its string argument to
 * activityController to load product details, open a link or start a purchase. Failures are
 * printed and not passed back to the page. openLink catches any exception, while the other two
 * catch only NullPointerException.
 */
package app.actions;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.BaseActivity;

public final class IapJavascriptBridge extends BaseActivity {
    public IapWebviewController hostController;
    public WebView webView;
    public IapWebviewController activityController;

    @JavascriptInterface
    public void loadProductsDetails(String str) {
        try {
            this.activityController.loadProductsDetails(str);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openLink(String str) {
        try {
            this.activityController.finishWithLink(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void purchaseProduct(String str) {
        try {
            this.activityController.startPurchase(str);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
