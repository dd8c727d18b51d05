/*
 * Hosts a JavaScript-enabled web page that drives in-app purchases through a native bridge.
 * onCreate reads the "url" extra and builds the web view, billing manager and bridge. It then
 * calls loadPage, which shows a flash message instead of the page when offline or when no URL was
 * given. startPurchase and loadProductsDetails take JSON strings from the page: the first posts a
 * subscription request for one product, and the second collects product IDs into productDetails
 * and hands them to the billing manager. Results go back to the caller through setResult: code 44
 * on back press, and 46 with a "link" extra from finishWithLink.
 */
package com.albelix.IAP;

import app.actions.BillingManager;
import app.actions.ClickDispatcher;
import app.actions.CreateSubscriptionRequest;
import app.actions.DialogActionListener;
import app.actions.IapControllerRunnable;
import app.actions.IapJavascriptBridge;
import app.actions.MultiWebViewClient;
import app.actions.PurchaseErrorType;
import app.actions.PurchaseItem;
import app.actions.TokenPair;
import app.actions.WebChromeDispatcher;
import app.cart.ui.EventDispatcher;
import app.lambdas.ActivityContext;
import app.session.AppSession;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.CustomWebView;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import users.ExternalUser;

/**
 * Fields are public, which lets the helper objects given this instance (bridge, dispatchers,
 * runnables) read and change them.
 */
public class IapWebviewController extends BaseActivity {


    public CustomWebView webView;
    public FlashMessage flashMessage;
    public LinearLayout progressView;
    public ImageButton closeButton;
    /**
     * Set just before a subscription request is sent. While it is true, startPurchase returns at
     * once, so a second call cannot start a second request; nothing in this class sets it back to
     * false.
     */
    public boolean purchaseInProgress = false;

    /**
     * Created in onCreate, and created again in loadProductsDetails if it is null by then.
     */
    public BillingManager billingClient;

    public ProgressBar progressBar;

    /**
     * Given this activity and the web view in onCreate before it is registered with the page.
     */
    public IapJavascriptBridge nativeBridge = null;

    /**
     * Filled from the "url" intent extra; it stays null when the extra is absent, and loadPage
     * reports that as an unknown error.
     */
    public String url = "";
    /**
     * Extra request headers passed to every loadUrl call; nothing in this class adds entries to
     * it.
     */
    public final HashMap headers = new HashMap<String, String>();

    /**
     * Holds one map per product, with "productId" and "methodId" keys, appended by
     * loadProductsDetails; that method does not clear it, so repeated calls add further entries.
     */
    public final ArrayList<HashMap> productDetails = new ArrayList<HashMap>();

    /**
     * Reports result code 44 with an empty intent, then finishes; setResult has to come before
     * finish for the caller to receive the code.
     */
    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(44, returnIntent);
        super.finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.iap_webview);
        // Remote debugging of page content is switched on only when the installed app carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        Application application = this.getApplication();
        billingClient = new BillingManager(application, this);
        try {
            // getStringExtra returns null rather than throwing when the extra is missing; loadPage
            // handles the null.
            url = getIntent().getStringExtra("url");

        } catch (Exception e) {
            e.printStackTrace();
        }

        webView = this.findViewById(R.id.webview);
        flashMessage = this.findViewById(R.id.flash_message);
        progressView = this.findViewById(R.id.progress_view);
        // Hidden at start; only setProgressVisible(true) shows it again.
        progressView.setVisibility(View.GONE);
        closeButton = this.findViewById(R.id.close_button);
        progressBar = this.findViewById(R.id.prgrass_bar);
        webView.getSettings().setJavaScriptEnabled(true);

        closeButton.setOnClickListener(new ClickDispatcher(this, 0));

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Bridge exposed to the page's JavaScript as "NativeBridge"
        nativeBridge = new IapJavascriptBridge();
        // All three fields are set before addJavascriptInterface, because page script may call the
        // bridge as soon as a page loads.
        nativeBridge.hostController = this;
        nativeBridge.webView = webView;
        nativeBridge.activityController = this;
        webView.addJavascriptInterface(nativeBridge, "NativeBridge");
        webView.setWebChromeClient(new WebChromeDispatcher(this, 0));
        webView.setWebViewClient(new MultiWebViewClient(this, 0));

        loadPage(url);

    }

    /**
     * Has three outcomes. A null URL shows a generic error with no retry button. No connection
     * shows the offline message with a retry button that calls loadPage again with the same URL.
     * Otherwise the page loads with the headers map.
     */
    public final void loadPage(String url) {
        if (url != null) {
            if (ActivityUtils.isInternetConnected()) {
                // Hides the overlay progress view; onLoadProgress then shows the separate progress
                // bar.
                setProgressVisible(false);
                webView.loadUrl(url, headers);
                onLoadProgress();
            } else {
                flashMessage.setTitleText(getString(R.string.default_error_title_no_networks));
                flashMessage.setSubTitleText(getString(R.string.default_error_description_no_networks));
                flashMessage.setReTryButtonText(getString(R.string.re_try));
                flashMessage.setOnButtonClickListener(view -> loadPage(url));
                flashMessage.show();
            }
        } else {
            flashMessage.setTitleText(getString(R.string.default_error_title_unknown));
            flashMessage.setSubTitleText(getString(R.string.default_error_description_unknown));
            flashMessage.clearRetryText();
            flashMessage.show();
        }
    }

    /**
     * Expects a JSON object string such as {"methodId":"m1","productId":"p1"}, which yields the
     * body params provider=googleInAppPurchase, methodId=m1 and productId=p1, plus userId when a
     * user is signed in. When offline it posts the runnable with mode 1 and returns. When a
     * purchase is already in progress it returns silently.
     */
    public final void startPurchase(String body) {
        if (!ActivityUtils.isInternetConnected()) {
            // runOnUiThread lets this method be called from a thread other than the UI thread.
            runOnUiThread(new IapControllerRunnable(this,1));
           
            return;
        }
        if (purchaseInProgress) {
            return;
        }

        runOnUiThread(new IapControllerRunnable(this,0));


        JSONObject params = new JSONObject();
        try {
            // An unparsable body leaves params as an empty object. Both getString calls below then
            // throw, the exceptions are swallowed, and the item's IDs stay unset.
            params = new JSONObject(body);
        } catch (Exception e) {

        }

        PurchaseItem purchaseItem = new PurchaseItem();
        purchaseItem.packageDetails = new JSONObject();

        try {
            purchaseItem.methodId = params.getString("methodId");
        } catch (Exception e) {

        }

        try {
            purchaseItem.productId = params.getString("productId");
        } catch (Exception e) {

        }

        // Set before execute, so a call that arrives while the request runs is dropped by the
        // guard above.
        purchaseInProgress = true;
        CreateSubscriptionRequest request = new CreateSubscriptionRequest(new ActivityContext(5, this, purchaseItem, false));
        request.httpMethod = "POST";
        request.putBodyParam(
                "provider",
                "googleInAppPurchase"
        );

        request.putBodyParam(
                "methodId",
                purchaseItem.methodId
        );

        request.putBodyParam(
                "productId",
                purchaseItem.productId
        );


        ExternalUser user = AppSession.getInstance().getCurrentUser();
        if (user != null) {
            request.putBodyParam(
                    "userId",
                    user.getMemberId()
            );
        }

        request.execute();
    }

    /**
     * Expects a JSON array of objects, each carrying productId and methodId.
     */
    public final void loadProductsDetails(String body) {
        if (!ActivityUtils.isInternetConnected()) {
            setProgressVisible(false);
            // errorType is fixed to NETWORK, so the switch always takes the first branch and the
            // offline message shows without a retry button.
            PurchaseErrorType errorType = PurchaseErrorType.NETWORK;
            String title = "";
            String description = "";

            switch (errorType) {
                case NETWORK:
                    title = getString(R.string.default_error_title_no_networks);
                    description = getString(R.string.default_error_description_no_networks);
                    break;
                case SLAPIERROR:
                    title = getString(R.string.default_error_title_unknown);
                    description = getString(R.string.default_error_description_unknown);
                    break;
            }

            flashMessage.setTitleText(title);
            flashMessage.setSubTitleText(description);
            flashMessage.clearRetryText();
            flashMessage.show();
            return;
        }


        ArrayList<String> productIds = new ArrayList<String>();
        try {
            JSONArray ddata = new JSONArray(body);
            for (int i = 0; i < ddata.length(); i++) {
                JSONObject d = (JSONObject) ddata.get(i);
                // productId is added to productIds before methodId is read. For
                // [{"productId":"a","methodId":"x"},{"productId":"b"}], productIds becomes [a, b]
                // while productDetails gains only the entry for a, because the missing methodId
                // throws and ends the loop.
                productIds.add(d.getString("productId"));


                HashMap<String, String> itemDet = new HashMap<String, String>();
                itemDet.put("productId", d.getString("productId"));
                itemDet.put("methodId", d.getString("methodId"));
                productDetails.add(itemDet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (billingClient == null) {
            billingClient = new BillingManager(getApplication(), this);
        }

        BillingManager manager = billingClient;
        manager.billingClientBuilder = new EventDispatcher(this, 2);
        manager.productIds = productIds;

        // Query right away when the billing connection is ready, otherwise connect first
        if (manager.isBusy && manager.getBillingClient().isReady()) {
            manager.queryPurchases();
        } else {
            manager.pendingProduct = null;
            manager.startConnection();
        }
    }

    /**
     * The Boolean parameter is unboxed, so passing null throws NullPointerException.
     */
    public final void setProgressVisible(Boolean state) {
        if (state) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * With null errorParams, the no-network title and message are used; otherwise the pair's first
     * value becomes the title and its second the message.
     */
    public final void showErrorDialog( TokenPair errorParams) {
        try {
            setProgressVisible(false);
            String title = getString(R.string.default_error_title_no_networks);
            String message = getString(R.string.default_error_description_no_networks);

            if (errorParams != null) {
                title = errorParams.first;
                message = errorParams.second;
            }
            androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertBuilder.setMessage(message);
            alertBuilder.setTitle(title);
            alertBuilder.setPositiveButton(R.string.ok, new DialogActionListener(this, 0));
            alertBuilder.create().show();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result code 46 with the link in the "link" extra, then finishes.
     */
    public final void finishWithLink(String link) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("link", link);
        setResult(46, returnIntent);
        super.finish();
    }

    /**
     * Starts from createAnalyticsEvent and adds the head keys sourceId, moduleId, moduleTypeId and
     * moduleName, each passed with null.
     */
    public final AnalyticsEventRecorder getAnalyticsParams() {
        AnalyticsEventRecorder params = createAnalyticsEvent();
        params.putHeadParam(null, "sourceId");
        params.putHeadParam(null, "moduleId");
        params.putHeadParam(null, "moduleTypeId");
        params.putHeadParam(null, "moduleName");

        return params;
    }

    /** The page is loading: the progress bar shows until the page reports it has finished. */
    public final void onLoadProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
