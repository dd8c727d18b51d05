/*
 * Routes WebView callbacks to one of several screens, picked by the kind number given at
 * construction. Each callback casts target to the screen type for that kind (0
 * IapWebviewController, 1 ActivityWebView, 2 WebFragment, 3 WebFragmentAlt, 4 QRCodeScannActivity)
 * and reads or changes that screen's fields directly. Page start and finish toggle progress
 * indicators, record analytics and inject script and style, and load errors show flash messages.
 * For kind 1, URL overrides send payment matches, intent, dial, mail, PDF, store and app-command
 * links to activities, results or API requests. Kinds with no case keep the WebViewClient
 * defaults, except in onPageFinished, where every kind above 3 is handled as the scanner screen.
 */
package app.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.albelix.IAP.IapWebviewController;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.info.CallbackAdapter;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DialogClickHandler;
import com.albelix.utils.UserCodeRequest;

import app.auth2.MfaApiRequest;
import app.lambdas.ActivityContext;
import app.navigation.WebFragment;
import app.navigation.WebFragmentAlt;
import app.network.request.MfRequest;
import app.session.AppSession;
import app.sso.FinishActivityTask;
import app.ui.binding.ViewBindingHolder;
import com.albelix.views.AlertDialogBuilder;
import alerts.AlertDialogParams;
import actionbar.ActionBarController;
import org.parceler.Parcels;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one screen. kind and target must agree, because each callback casts target
 * without checking it, and a mismatch throws ClassCastException when that callback runs.
 */
public class MultiWebViewClient extends WebViewClient {

    /**
     * Selects the branch in every callback. Values 0 to 4 have cases; any other value takes the
     * superclass behaviour, except in onPageFinished, where it reaches the scanner branch.
     */
    public final int kind;

    /**
     * Screen whose views and fields the callbacks change. It is held as Object and cast per kind,
     * so its type is only checked when a callback fires.
     */
    public final Object target;

    /**
     * Both fields are final, so a client cannot be pointed at another screen later; each screen
     * needs its own instance.
     */
    public MultiWebViewClient(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 checks connectivity at every navigation start. Kind 1 only shows its progress bar and
     * does not call the superclass. Every other kind keeps the default behaviour.
     */
    @Override public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        switch (kind) {
            case 0:
                IapWebviewController c = (IapWebviewController) target;
                super.onPageStarted(view, url, favicon);
                // The offline flash message is filled and shown only when no network is available.
                // The page load itself is not stopped here and continues to whatever result the
                // WebView reaches.
                if (!AppUtils.isNetworkAvailable()) {
                    c.flashMessage.setTitleText(c.getString(R.string.default_error_title_no_networks));
                    c.flashMessage.setSubTitleText(c.getString(R.string.default_error_description_no_networks));
                    c.flashMessage.setReTryButtonText(c.getString(R.string.re_try));

                    // The retry listener is built from this client and the URL that was starting,
                    // so the action it runs has both at hand.
                    c.flashMessage.setOnButtonClickListener(new ActivityContext(3, this, url, false));
                    c.flashMessage.show();
                }
                break;
            case 1:
                ActivityWebView a = (ActivityWebView) target;
                a.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    /**
     * Declared final, so a subclass cannot skip the per-kind finishing work. Kind 0 hides progress
     * and logs a paywall load. Kind 1 updates navigation, logs, and injects script and style.
     * Kinds 2 and 3 hide the fragment's progress.
     */
    @Override public final void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0:
                // The braces after the super call only scope the local names. In this branch the
                // superclass runs before the progress bar is hidden.
                super.onPageFinished(view, url); {
                IapWebviewController a = (IapWebviewController) target;
                a.progressBar.setVisibility(View.INVISIBLE);
                // Analytics
                AnalyticsEventRecorder recorder = a.getAnalyticsRecorder();
                // The event type goes in as a head parameter keyed eventType and the URL as a
                // detail parameter. flushEvents is called right after recordEvent, so each load is
                // pushed at once.
                recorder.putHeadParam(AnalyticsEventType.MF_PAYWALL_LOAD_SUCCESS.getValue(), "eventType");
                recorder.putDetailParam("paywallUrl", url);
                recorder.recordEvent();
                recorder.flushEvents();
                }
                break;
            case 1: {
                ActivityWebView b = (ActivityWebView) target;
                // The back and forward arrows are set from the history as it stands after this
                // load. A missing view makes findViewById return null and the chained
                // setVisibility throw NullPointerException. That exception is caught here, so the
                // analytics and injection below still run.
                try {
                    b.progressBar.setVisibility(View.INVISIBLE);
                    if (b.webView.canGoBack()) {
                        b.findViewById(R.id.titlebar_btn_back).setVisibility(View.VISIBLE);
                    } else {
                        b.findViewById(R.id.titlebar_btn_back).setVisibility(View.GONE);
                    }
                    if (b.webView.canGoForward()) {
                        b.findViewById(R.id.titlebar_btn_forward).setVisibility(View.VISIBLE);
                    } else {
                        b.findViewById(R.id.titlebar_btn_forward).setVisibility(View.GONE);
                    }
                    // The bottom bar appears only when the screen allows it and at least one
                    // direction can be navigated. For example, showBottomBar true on a first page
                    // with no history leaves the bar hidden.
                    if (b.showBottomBar && (b.webView.canGoBack() || b.webView.canGoForward())) {
                        b.findViewById(R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
                    } else {
                        b.findViewById(R.id.bottom_navigation_bar).setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Analytics
                AnalyticsEventRecorder recorder = b.getAnalyticsRecorder();
                // reserved picks the event type: true records an SSO success, false a plain web
                // impression.
                if (b.reserved) {
                    recorder.putHeadParam(AnalyticsEventType.SSO_WEB_SUCCESS.getValue(), "eventType");
                } else {
                    recorder.putHeadParam(AnalyticsEventType.WEB_IMPRESSION.getValue(), "eventType");
                }
                recorder.putDetailParam("webViewUrl", url);
                recorder.putDetailParam("webViewTitle", view.getTitle());
                recorder.recordEvent();
                recorder.flushEvents();
                // When a script template exists, this path leaves the loading overlay up. Only
                // pages without script hide it here.
                if (b.injectJsTemplate == null) {
                    b.loadingOverlay.setVisibility(View.GONE);
                }
                // Script and style are injected only once, after the first page load
                if (!b.injected) {
                    // The flag is set before injecting, so an exception during injection still
                    // blocks a second attempt on later pages.
                    b.injected = true;
                    // Placeholders are replaced before the templates are read below, so the
                    // injected code and CSS carry the substituted values.
                    b.replacePlaceholders();
                    try {
                        if (b.injectJsTemplate != null) {
                            // The template is wrapped in an immediately invoked function, so its
                            // variables stay local to that call and do not leak into the page's
                            // globals.
                            b.webView.loadUrl("javascript:(function f() { " + b.injectJsTemplate + "})()");
                        }
                        String css = b.injectCssTemplate;
                        if (css != null) {
                            // The CSS is Base64 encoded here and decoded in the page with
                            // window.atob, so quotes or line breaks in the stylesheet cannot end
                            // the JavaScript string literal early. NO_WRAP keeps the encoded text
                            // on one line for the same reason. getBytes uses the platform default
                            // charset.
                            String encoded = Base64.encodeToString(css.getBytes(), Base64.NO_WRAP);
                            b.webView.loadUrl("javascript:(function() {            var parent = document.getElementsByTagName('head').item(0);            var style = document.createElement('style');            style.type = 'text/css';            style.innerHTML = window.atob('"
                                    + encoded + "');            parent.appendChild(style)})()");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Unlike the one-time injection above, this check runs after every finished
                    // page. getBoolean throws JSONException when the key is absent or not a
                    // boolean; the exception is logged and the delayed re-injection is skipped.
                    if (b.getWebModule().injectCssParams().getBoolean("applyCssToAllPages")) {
                        ActivityWebView.injectCssAfterDelay(b);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2:
                WebFragment fragment = (WebFragment)target;
                fragment.hideProgress();
                break;
            case 3:
                WebFragmentAlt f = (WebFragmentAlt)target;
                f.hideProgress();
                break;
            default:
                // Any kind not matched above ends up here, so kind 4 and any unexpected value are
                // both cast to the scanner screen.
                QRCodeScannActivity d = (QRCodeScannActivity) target;
                // The bar is hidden only if it is visible. The kind 4 branch of
                // shouldOverrideUrlLoading shows it again on the next navigation.
                if (d.progressBar.getVisibility() == View.VISIBLE) {
                    d.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only kind 1 customises this older four-argument error callback; every other kind keeps the
     * default.
     */
    @Override public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
        switch (kind) {
            case 1:
                ActivityWebView a = (ActivityWebView) target;
                // Only a failed SSL handshake shows the flash message. Any other error code goes
                // straight to the blank page.
                if (ERROR_FAILED_SSL_HANDSHAKE == errorCode) {
                    a.flashMessage.setTitleText(a.getString(R.string.ssl_handshake_error_title));
                    a.flashMessage.setSubTitleText(a.getString(R.string.ssl_handshake_error_message));
                    a.flashMessage.show();
                }

                // Loading about:blank replaces the WebView's built-in error page with an empty
                // one, for SSL and non-SSL errors alike.
                a.webView.loadUrl("about:blank");

                // Analytics
                if (a.reserved) {
                    // Failures are recorded only for reserved pages. Here the URL and title go in
                    // as head parameters, whereas onPageFinished puts them in detail parameters.
                    AnalyticsEventRecorder recorder = a.getAnalyticsRecorder();
                    recorder.putHeadParam(AnalyticsEventType.SSO_WEB_FAILURE.getValue(), "eventType");
                    recorder.putHeadParam(failingUrl, "webViewUrl");
                    recorder.putHeadParam(view.getTitle(), "webViewTitle");
                    recorder.recordEvent();
                    recorder.flushEvents();
                }
                break;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (kind) {
            // An untrusted certificate cancels the load, as WebViewClient does by default.
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }

    /**
     * Returning true tells the WebView the app has dealt with the URL, so it does not load it;
     * false lets the WebView load it. Kind 1 runs a long chain of checks. Kinds 2 and 3 only
     * intercept language changes. Kind 4 loads every URL itself.
     */
    @Override public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        switch (kind) {
            case 1:
                ActivityWebView c = (ActivityWebView) target;
                Boolean paymentMatched = false;
                MFPaymentTemplateResult matchedExpression = new MFPaymentTemplateResult();
                // Payment matching runs before all other handling but does not return. A matched
                // URL therefore still passes through the checks below after the result is set and
                // the screen is finishing.
                if (c.paymentTemplate != null) {
                    CharSequence inputStr = url;
                    if (c.paymentTemplate.paymentExpressions != null) {
                        // Every expression is tried and the loop never breaks, so when several
                        // regexes match, the last one in list order becomes matchedExpression.
                        // Each pattern is compiled on every call, and an invalid regex throws
                        // PatternSyntaxException out of this method.
                        for (MFPaymentTemplateResult item : c.paymentTemplate.paymentExpressions) {
                            String patternStr = item.regex;

                            Pattern pattern = Pattern.compile(patternStr);
                            Matcher matcher = pattern.matcher(inputStr);
                            // find accepts a match anywhere in the URL, not only the whole string.
                            // For example, the regex success matches a URL whose path ends in
                            // /pay/success?id=1.
                            if (matcher.find()) {
                                paymentMatched = true;
                                matchedExpression = item;

                            }
                        }
                    }

                    if (paymentMatched) {
                        // The activity's own launch intent is reused as the result, so any extras
                        // it was started with go back to the caller along with these.
                        Intent intent = c.getIntent();
                        intent.putExtra("type", matchedExpression.type);
                        intent.putExtra("expr", matchedExpression.regex);
                        intent.putExtra("matchedExpression", Parcels.wrap(MFPaymentTemplateResult.class, matchedExpression));
                        intent.putExtra("ssoTemplate", c.paymentTemplate.ssoTemplateString);
                        intent.putExtra("url", url);
                        intent.putExtra("shouldCallUpdateAPI", c.paymentTemplate.shouldCallUpdateTransactionAPI);
                        intent.putExtra("paymentMeta", c.paymentTemplate.paymentMetaString);
                        // The result is set before finish, so the caller receives RESULT_OK with
                        // the payment extras. Loading is stopped so the matched page does not
                        // render.
                        c.setResult(Activity.RESULT_OK, intent);
                        c.webView.stopLoading();
                        c.finish();
                    }
                }
                if (paymentMatched == true) {
                    // After a match, a task is also posted to run two seconds later on this
                    // thread's looper.
                    final Handler handler = new Handler();
                    handler.postDelayed(new FinishActivityTask(this, 0), 2000);
                }
                //Intent check for special hide reload parameter
                try {
                    // hideReload is copied only when the parameter is present, so an earlier value
                    // survives later URLs without it. getQueryParameter throws on opaque URIs such
                    // as mailto:, and the catch absorbs that.
                    Uri uri = Uri.parse(url);
                    if (uri.getQueryParameter("hideReload") != null) {
                        c.hideReload = uri.getQueryParameter("hideReload");
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                // Internal URLs go to openUrl, and the method then ends with true, so the WebView
                // does not load them on its own.
                if (AppUtils.isInternalUrl(url)) {
                    c.openUrl(url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // A URL without a scheme yields null here. The resulting
                        // NullPointerException is caught by the outer handler, and the URL goes on
                        // to the prefix checks below.
                        if (scheme.equalsIgnoreCase("intent")) {
                            try {
                                // Component and selector are cleared and BROWSABLE is added, so
                                // the parsed intent resolves only to activities that accept
                                // browsable links, not to a component named inside the URL. If
                                // parsing or launching fails, the URL falls through to the checks
                                // below.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    view.getContext().startActivity(intent);
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    // Links with this scheme prefix are launched only when they carry a text
                    // parameter. Without one nothing starts, and the method still returns true at
                    // its end. A failed launch shows a short toast.
                    if (url.startsWith("whatsapp:")) {
                        Uri uri = Uri.parse(url);
                        if (uri.getQueryParameter("text") != null) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                c.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(c, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (url.startsWith("tel:")) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        c.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else if (url.startsWith("mailto:")) {
                        // MailTo parses the address and header fields. Comma-separated To and Cc
                        // values are split into arrays, so two recipients become a two-element
                        // array. The intent's data is a bare mailto:, and everything else travels
                        // as extras.
                        MailTo mailto = MailTo.parse(url);
                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        if (mailto.getTo() != null) {
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, mailto.getTo().split(","));
                        }
                        mailIntent.putExtra(Intent.EXTRA_TEXT, mailto.getBody());
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
                        if (mailto.getCc() != null) {
                            mailIntent.putExtra(Intent.EXTRA_CC, mailto.getCc().split(","));
                        }
                        c.startActivity(mailIntent);
                    } else if (url.endsWith(".pdf")) {
                        // A PDF link opens a chooser and then returns false, so the WebView also
                        // goes on loading the URL itself. If no app can handle the chooser, the
                        // failure is ignored.
                        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                        intentUrl.setDataAndType(Uri.parse(url), "application/pdf");
                        Intent intent = Intent.createChooser(intentUrl, "Open File");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            c.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No application can open the PDF
                        }
                        return false;
                    } else if (url.contains("play.google.com")) {
                        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (url.contains("#openexternal")) {
                        // A URL marked #openexternal is handed to an outside viewer, and this
                        // screen is closed.
                        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        c.finish();
                        return true;
                    }else if(url.contains("mfaclubone")
                            || url.contains("mfaclubtwo")
                            || url.contains("mfaclubthree")
                            || url.contains("mfaclubfour")
                            || url.contains("mfaclubfive")
                            || url.contains("mfaclubsix")){
                        // These club markers are handled only when the WebView sits in the login
                        // activity. In any other context the URL is still swallowed by the return
                        // true below and never loads.
                        if (view.getContext() instanceof LegendAzureLoginActivity) {
                            LegendAzureLoginActivity ac = (LegendAzureLoginActivity) view.getContext();
                            Uri uri = Uri.parse(url);
                            // Only an oauth-callback host is processed. An ErrorMessage parameter
                            // wins over tokens and shows an alert while the screen stays open.
                            // AuthToken and Code must both be present to return RESULT_OK;
                            // otherwise nothing happens.
                            if (uri.getHost().equalsIgnoreCase("oauth-callback")) {
                                if (uri.getQueryParameter("ErrorMessage") != null) {
                                    ac.showAlert(ac.getString(R.string.legend_login_invalid_credentials_title),
                                            uri.getQueryParameter("ErrorMessage"), null);
                                    return true;
                                }
                                if (uri.getQueryParameter("AuthToken") != null
                                        && uri.getQueryParameter("Code") != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("AuthToken", uri.getQueryParameter("AuthToken"));
                                    intent.putExtra("Code", uri.getQueryParameter("Code"));
                                    ac.setResult(Activity.RESULT_OK, intent);
                                    ac.finish();
                                }
                            }
                        }
                        return true;
                    } else if (!url.contains("mfa")) {
                        return false;
                    } else {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // The scheme check applies only to closeview. The payment, grantSuccess,
                        // setlanguage and logout branches match substrings anywhere in the URL,
                        // whatever its scheme.
                        boolean isMfaScheme = scheme.equalsIgnoreCase("mfa");

                        if (isMfaScheme && uri.getHost().equalsIgnoreCase("closeview")) {
                            Boolean isScanned = false;
                            Long delay = 3000L;
                            // Without faStatus, the delayed task runs after 3000 ms. With it, the
                            // scanner state is updated first. getBooleanQueryParameter reads false
                            // or 0 as false and any other value as true. A false status resets the
                            // action bar and keeps the screen open; a true status shortens the
                            // delay to 500 ms.
                            if(uri.getQueryParameter("faStatus") != null){

                                isScanned = uri.getBooleanQueryParameter("faStatus",false);
                                AppSession.getCurrent().scanner.setScanned(isScanned);
                                AppSession.getCurrent().scanner.setScanning(false);
                                if(!isScanned){
                                    ActionBarController actionBarController = c.getActionBarController();
                                    actionBarController.reset();
                                    actionBarController.setBackEnabled(true);
                                    return true;
                                }
                                delay = 500L;
                            }
                            final Handler handler = new Handler();
                            handler.postDelayed(new FinishActivityTask(this, 1), delay);
                            return true;
                        }else if (url.contains("payment")) {
                            String status = uri.getQueryParameter("status");
                            String title = uri.getQueryParameter("title");
                            String message = uri.getQueryParameter("message");
                            String sourceId = uri.getLastPathSegment();
                            AnalyticsEventRecorder recorder = c.getAnalyticsRecorder();
                            // A null status maps to an empty string, which avoids a
                            // NullPointerException from switching on null. That empty string
                            // matches no case, so the event then carries no eventType.
                            switch (status == null ? "" : status){
                                case "Success":
                                    recorder.putHeadParam(AnalyticsEventType.LEGEND_WEB_PAYMENT_SUCCESS.getValue(), "eventType");
                                    break;
                                case "Failed":
                                    recorder.putHeadParam(AnalyticsEventType.LEGEND_WEB_PAYMENT_FAILURE.getValue(), "eventType");
                                    break;
                                case "Cancelled":
                                    recorder.putHeadParam(AnalyticsEventType.LEGEND_WEB_PAYMENT_ABORTED.getValue(), "eventType");
                                    break;
                            }
                            try {
                                // Keys are read in order. A missing key throws JSONException,
                                // which skips that key and all later ones, but the URL is still
                                // recorded and the event sent below.
                                JSONObject object = new JSONObject(c.getIntent().getStringExtra("LEGEND_PAYMENT_INFO"));
                                recorder.putHeadParam(object.get("sourceId"), "sourceId");
                                recorder.putDetailParam("price", object.get("price"));
                                recorder.putDetailParam("cartItemsCount", object.get("cartItemsCount"));
                                recorder.putDetailParam("cardId", object.get("cardId"));
                                recorder.putHeadParam(object.get("externalIdentityProvider"), "externalIdentityProvider");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                                recorder.putDetailParam("url", url);
                                recorder.recordEvent();
                                recorder.flushEvents();
                            final AlertDialogBuilder alert;
                            // sourceId is the URL's last path segment. When it differs from the
                            // stored return id, including when none is stored, a generic failure
                            // alert with an empty message is shown. Otherwise an alert appears
                            // only if the URL gives a title or message.
                            if (!sourceId.equals(AppSession.getCurrent().getPreferences().getString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", null))) {
                                alert = new AlertDialogBuilder(c);
                                String failedTitle = App.getContext().getString(R.string.legend_payment_failed_title);
                                AlertDialogParams params = (AlertDialogParams) alert.params;
                                params.title = failedTitle;
                                params.message = "";
                                alert.setPositiveButton(android.R.string.ok, new DialogActionListener(this, 7));
                                alert.create().show();
                            }else if(title != null || message != null){
                                alert = new AlertDialogBuilder(c);
                                AlertDialogParams params = (AlertDialogParams) alert.params;
                                params.title = title;
                                params.message = message;
                                alert.setPositiveButton(android.R.string.ok, new DialogClickHandler(2, this, status));
                                alert.create().show();
                            }
                            return true;
                        }else if (url.contains("mfa") && url.contains("grantSuccess")) {
                            // The session id in the URL must equal the current session's id,
                            // ignoring case. With a code, a user code request starts. Without a
                            // code, the licence check is notified. A missing or mismatched
                            // sessionId shows the invalid-session alert and posts a task that runs
                            // after 3000 ms.
                            c.showProgress();
                            Uri uri2= Uri.parse(url);
                            //verify session
                            if(uri2.getQueryParameter("sessionId")!= null) {

                                if (AppSession.getCurrent().sessionId != null && AppSession.getCurrent().sessionId.equalsIgnoreCase(uri2.getQueryParameter("sessionId"))) {
                                    if(uri2.getQueryParameter("code") != null) {
                                        String code = uri2.getQueryParameter("code");
                                        c.showProgress();
                                        new UserCodeRequest(code, new CallbackRouter(c, 26)).execute();
                                    }else{
                                        c.notifyLicenceCheck();
                                    }
                                } else {
                                    c.showAlert(
                                            App.instance.getResources().getString(R.string.mf_licence_invalid_session_title),
                                            App.instance.getResources().getString(R.string.mf_licence_invalid_session_msg),
                                            null);

                                    final Handler handler = new Handler();
                                    handler.postDelayed(new FinishActivityTask(this, 2), 3000);
                                }
                            }else
                            {
                                c.showAlert(
                                        App.instance.getResources().getString(R.string.mf_licence_invalid_session_title),
                                        App.instance.getResources().getString(R.string.mf_licence_invalid_session_msg),
                                        null);

                                final Handler handler = new Handler();
                                handler.postDelayed(new FinishActivityTask(this, 2), 3000);
                            }
                            return true;
                        } else if (url.contains("mfa") && url.contains("setlanguage")) {
                            // The language value is the last path segment; a path ending in
                            // /setlanguage/fr yields fr, sent as languagePreference. Progress is
                            // shown before the request starts.
                            String param = uri.getLastPathSegment();
                            c.showProgress();
                            MfaApiRequest request = new MfRequest(new ViewBindingHolder(2, this, param), 7);
                            request.putBodyParam("languagePreference",param);
                            request.execute();
                            return true;
                        } else if (url.contains("mfa") && url.contains("logout")) {
                            // Logout runs with a null first argument; its completion goes to the
                            // callback adapter built on this client.
                            AppUtils.logout(null,new CallbackAdapter(this,24));
                            return true;
                        }
                        // A URL containing mfa that matches none of the commands is loaded by the
                        // WebView as usual.
                        return false;
                    }
                }
                // Reached by internal URLs, intents that could not be parsed or started, and the
                // messaging, dial and mail branches. All of these keep the WebView from loading
                // the URL.
                return true;
            case 2:
                // Same language change as kind 1, but the progress overlay is drawn in the
                // fragment's root view. Any other URL loads normally.
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    WebFragment a = (WebFragment)target;
                    String param = Uri.parse(url).getLastPathSegment();
                    a.showProgress((ViewGroup) a.getView());
                    MfaApiRequest request = new MfRequest(new ViewBindingHolder(12, a, param), 7);
                    request.putBodyParam("languagePreference", param);
                    request.execute();
                    return true;
                } else {
                    return false;
                }
            case 3:
                // Mirrors kind 2 for the alternate fragment; only the binding holder index
                // differs.
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    WebFragmentAlt f = (WebFragmentAlt)target;
                    String param = Uri.parse(url).getLastPathSegment();
                    f.showProgress((ViewGroup) f.getView());
                    MfaApiRequest request = new MfRequest(new ViewBindingHolder(13, f, param), 7);
                    request.putBodyParam("languagePreference", param);
                    request.execute();
                    return true;
                } else {
                    return false;
                }
            case 4:
                // The scanner kind loads each URL itself and returns true, which replaces the
                // WebView's own load with an explicit one. The progress bar is shown again so
                // onPageFinished can hide it when that load ends.
                view.loadUrl(url);
                QRCodeScannActivity d = (QRCodeScannActivity) target;
                if (d.progressBar.getVisibility() == View.GONE) {
                    d.progressBar.setVisibility(View.VISIBLE);

                }
                return true;
            default:
                // Kind 0 and any unknown kind keep the default decision.
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
