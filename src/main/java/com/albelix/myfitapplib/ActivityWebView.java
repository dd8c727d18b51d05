/*
 * Shows a configured web module inside a WebView. onCreate reads the module's URL and flags, sets
 * up the WebView and its script bridges, then either starts a provider login or calls openUrl.
 * openUrl fetches any inject-JS template and then any inject-CSS template, one per call and
 * returning early each time, so the page only loads on a later openUrl call once both are set or
 * not configured. It then fills a --MEMBERTOKEN-- placeholder from a stored token, a login screen
 * or an API request, and sends PDFs, external links, app links and Vimeo players out of the
 * WebView. onActivityResult finishes that login and the page's file chooser, and the static
 * helpers name and save base64 downloads in the Downloads folder.
 */
package com.albelix.myfitapplib;

import app.actions.MultiWebViewClient;

import app.session.AppSession;
import api.ApiRequest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import account.DeleteAccountAction;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.info.CallbackAdapter;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.ExternalLoginHelper;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.BaseActivity;
import com.albelix.videoPlayer.UiDispatchTask;

import app.sso.WebViewEventHandler;
import app.sso.WebViewTask;
import app.sso.WebViewJsBridge;
import app.sso.JsBridge;
import app.sso.WebViewChromeClient;
import app.sso.WebViewNavListener;
import app.sso.WebViewDownloadListener;
import app.sso.BlobReceiver;
import app.sso.WebChromeHandler;
import app.sso.FileDownloadCallback;

import org.parceler.Parcels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.app.ActionBar;

import auth.BasicAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.MfaApiRequest;

import app.network.request.MfRequest;

import mf.UserStore;

import users.ExternalUser;

import club.Club;

import androidx.browser.customtabs.CustomTabsIntent;


/**
 * Fields are public and mutable: the static helpers below take the activity as a parameter and
 * read them, and the bridge and listener objects built in onCreate and openUrl are handed this
 * instance.
 */
public class ActivityWebView extends BaseActivity {
    public String webViewUrl;
    /**
     * Reset to false whenever a load, a reload or a post-login reload begins.
     */
    public boolean pageLoading = false;
    public FlashMessage flashMessage;
    public CustomWebView webView;
    public LinearLayout loadingOverlay;
    public ProgressBar progressBar;
    public Long moduleId;
    public String userName;
    public boolean showBottomBar;
    public String pageTitle;
    /**
     * Text put in place of --MEMBERTOKEN-- in the URL; while null, openUrl must get a token before
     * loading. After a login result with no token it is set to the placeholder itself, so the
     * replace leaves the URL as it was and openUrl does not start a second login.
     */
    public String memberToken = null;
    public boolean reserved = false;
    /**
     * When true the refresh menu is not inflated.
     */
    public boolean fromPayment = false;
    public MFPaymentTemplate paymentTemplate;
    /**
     * Null until fetched; openUrl keeps deferring the page load while the module has a valid
     * inject-CSS URL and this is still null.
     */
    public String injectCssTemplate;
    public String injectJsTemplate;
    /**
     * Sent with every loadUrl; the locale entry is overwritten on each openUrl call.
     */
    public final HashMap extraHeaders = new HashMap<String, String>();

    /**
     * Kept as text and compared with the literal "false", so any other query value, such as
     * hideReload=0, hides the refresh menu.
     */
    public String hideReload = "false";

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Last isBelroLor value seen in a URL; the action bar is only reconfigured when a new URL
     * changes it.
     */
    public Boolean belroLor = false;

    public final boolean enabled = true;

    public final WebViewEventHandler resultCallback = new WebViewEventHandler(this, 0);

    /**
     * Fallback result for the file chooser when the picker returns neither clip data nor a data
     * string.
     */
    public String cameraImageUri = null; // Store camera photo URI string

    /**
     * The page's pending file-chooser callback; it is cleared after each delivery so it is
     * answered only once.
     */
    public ValueCallback filePathCallback;

    /**
     * Makes sure the blob receiver is added only once, even though openUrl runs again after logins
     * and template downloads.
     */
    public boolean jsBridgeAdded = false;
    /** Set once the first page has loaded and its script and style were injected. */
    public boolean injected = false;

    /**
     * The cast means a module of another type fails here with ClassCastException instead of later.
     */
    @Override
    public final Module getModule() {
        return (WebModule) super.getModule();
    }

    public final WebModule getWebModule() {
        return (WebModule) super.getModule();
    }


    /**
     * Intent extras are read first, then module values overwrite the title and bottom-bar flag.
     * The WebView is configured and its clients attached before any URL loads, and when the login
     * extra is set the method returns before openUrl is called.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        pageTitle = getIntent().getStringExtra("title");


        try {
            paymentTemplate = (MFPaymentTemplate) Parcels.unwrap(getIntent().getParcelableExtra("paymentTemplate"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fromPayment = getIntent().getBooleanExtra("isFromPayment",false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing extra defaults to 1, which means true; the module's own flag replaces this
        // value a few lines below.
        showBottomBar = getIntent().getIntExtra("allowShowingBottomBar", 1) == 1;


        Club currentClub = AppSession.sharedSession().getCurrentClub();

        if (currentClub != null) {
            userName = currentClub.getName();
        }


        // The module name replaces any title passed in the intent.
        pageTitle = ((WebModule) super.getModule()).getName();


        webViewUrl = ((WebModule) super.getModule()).getWebViewUrl();

        showBottomBar = ((WebModule) super.getModule()).isWebViewAllowBottomBar();

        ActivityUtils.applyStatusBarStyle(this, !AppSession.sharedSession().mfcApp);

        setTitle(pageTitle);
        setupToolbar();

        // Both navigation buttons start hidden; their listeners are attached now so they work once
        // shown.
        View backButton = findViewById(R.id.titlebar_btn_back);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new WebViewNavListener(this, 0));
        View forwardButton = findViewById(R.id.titlebar_btn_forward);
        forwardButton.setVisibility(View.GONE);
        forwardButton.setOnClickListener(new WebViewNavListener(this, 1));
        findViewById(R.id.bottom_navigation_bar).setVisibility(View.GONE);

        moduleId = ((WebModule) super.getModule()).getId();
        flashMessage = findViewById(R.id.flash_message);
        progressBar = findViewById(R.id.prgrass_bar);
        webView = findViewById(R.id.webview);
        loadingOverlay = findViewById(R.id.webViewWhiteOverLay);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Exposed to page scripts as NativeBridge, carrying this activity, the module id and
        // userName, which holds the current club's name.
        WebViewJsBridge nativeBridge = new WebViewJsBridge();
        nativeBridge.webView = this;
        nativeBridge.moduleId = moduleId;
        nativeBridge.clubName = userName;
        webView.addJavascriptInterface(nativeBridge, "NativeBridge");

        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // them all.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebChromeClient(new WebViewChromeClient());
        webView.setWebViewClient(new MultiWebViewClient(ActivityWebView.this, 1));
        WebChromeHandler webChromeClient = new WebChromeHandler(ActivityWebView.this);
        webChromeClient.activity = ActivityWebView.this;
        // A WebView holds one chrome client, so this handler replaces the one set above and is the
        // one in effect.
        webView.setWebChromeClient(webChromeClient);

        // Defaults to on when the config key is missing. For a package such as com.example.demo
        // the agent gains " myFitApp/<version> (demo)".
        if (AppSession.sharedSession().getAppConfig().optBoolean("WebViewSendUserAgent",true)) {
            List<String> packageNameParts = Arrays.asList(getPackageName().split("\\."));
            if (packageNameParts != null && !packageNameParts.isEmpty()) {
                String lastElement = packageNameParts.get(packageNameParts.size() - 1);
                settings.setUserAgentString(settings.getUserAgentString() + " myFitApp/" + (App.instance).getVersionName() + " (" + lastElement + ")");
            }
        }

        // A login launch starts the provider login and returns, so openUrl is not called from
        // here.
        try {
            if (getIntent().getBooleanExtra("login", false)) {
                String providerId = getIntent().getStringExtra("providerId");
                loginWithProvider(providerId);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        openUrl(webViewUrl);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The refresh item appears only when all three hold: not the mfc app, not opened from a
        // payment, and hideReload is exactly "false".
        if (!AppSession.sharedSession().mfcApp && !fromPayment && "false".equals(hideReload)) {
            MenuInflater menuInflater = this.getMenuInflater();
            menuInflater.inflate(R.menu.webview_nav, menu);
        }


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reload repeats the current page only; it does not rerun openUrl, so templates and the
        // member token are not resolved again.
        if (id == R.id.refresh) {
            pageLoading = false;
            loadingOverlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            webView.reload();
            return true;
        } else if (id == android.R.id.home && getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.sharedSession().licenceCheckSubject.onNext(Boolean.FALSE);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onBackPressed() {
        // Backing out during a licence check reports FALSE; notifyLicenceCheck is where TRUE is
        // reported.
        if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.sharedSession().licenceCheckSubject.onNext(Boolean.FALSE);
        }
        super.onBackPressed();
    }


    @Override
    public final void onResume() {
        super.onResume();

        // The swallowed NullPointerException lets lifecycle calls go on when the view was never
        // bound.
        try {
            webView.onResume();
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException ignored) {

        }

    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before the superclass tears down the activity.
        try {
            webView.destroy();
        } catch (NullPointerException ignored) {

        }


        super.onDestroy();
    }


    /**
     * Called on every page load; a second object added under the same name replaces the first.
     */
    public void addJsInterface() {
        webView.addJavascriptInterface(new JsBridge(this), "Interface");
    }

    /**
     * The request runs asynchronously on OkHttp's threads, and the response is passed to
     * FileDownloadCallback with the type "js" or "css" so it can tell which template it fetched.
     */
    public final void downloadScript(String type, String url) {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new FileDownloadCallback(ActivityWebView.this, type));

    }

    /**
     * Each token is replaced as literal text. Module params map placeholder to value, for example
     * {"##COLOR##":"red"} turns "c='##COLOR##'" into "c='red'". A failed member-id lookup leaves
     * that token in place; a failure inside the params loop stops the remaining keys but keeps
     * earlier replacements.
     */
    public void replacePlaceholders() {
        if (injectJsTemplate != null) {
            try {
                ExternalUser user = AppSession.sharedSession().getExternalUser();
                if (user != null) {
                    injectJsTemplate = injectJsTemplate.replace("##USERID_ID##", user.getMemberId());
                }
            } catch (Exception ignored) {

            }
            injectJsTemplate = injectJsTemplate.replace("##CLUB_ID##", AppSession.sharedSession().getClubId() + "");
            injectJsTemplate = injectJsTemplate.replace("##APP_INSTALLATIONID##", AppSession.getInstallationId());
            try {
                JSONObject jsInjectParams = ((WebModule) super.getModule()).injectJsParams();
                if (jsInjectParams != null) {
                    Iterator<String> keys = jsInjectParams.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsInjectParams.getString(key);
                        injectJsTemplate = injectJsTemplate.replace(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Read on every call, so a later URL can change the flag, while a URL without the
            // parameter keeps the earlier value.
            String hideReloadBoolean = uri.getQueryParameter("hideReload");
            if (hideReloadBoolean != null) {
                hideReload = uri.getQueryParameter("hideReload");
            }
        } catch (Exception e) {
            String message = e.getLocalizedMessage();
        }

        try {
            Uri uri = Uri.parse(url);
            String belroLorBoolean = uri.getQueryParameter("isBelroLor");
            if (belroLorBoolean != null) {
                // Only the exact text "true" enables it; any other value present, such as "1",
                // counts as false.
                boolean belroLorEnabled = Objects.equals(uri.getQueryParameter("isBelroLor"), "true");
                Boolean belroLorValue = belroLorEnabled;
                // Autoboxing yields the shared Boolean.TRUE or Boolean.FALSE instances, so != here
                // compares values.
                if (belroLor != belroLorValue) {
                    belroLor = belroLorValue;
                    // The up button is shown only when belroLor is off; a missing action bar
                    // throws and is swallowed below.
                    ActionBar actionBar = getSupportActionBar();
                    actionBar.show();
                    actionBar.setDisplayHomeAsUpEnabled(!belroLorEnabled);
                }
            }
        } catch (Exception e) {
            String message = e.getLocalizedMessage();
        }


        // JavaScript is fetched before CSS. Each branch returns, so the page is only loaded once
        // both templates are set or have no valid URL.
        if (((WebModule) super.getModule()).getInjectJsUrl() != null && URLUtil.isValidUrl(((WebModule) super.getModule()).getInjectJsUrl()) && injectJsTemplate == null) {
            downloadScript("js", ((WebModule) super.getModule()).getInjectJsUrl());
            return;
        }
        if (((WebModule) super.getModule()).getInjectCssUrl() != null && URLUtil.isValidUrl(((WebModule) super.getModule()).getInjectCssUrl()) && injectCssTemplate == null) {
            downloadScript("css", ((WebModule) super.getModule()).getInjectCssUrl());
            return;
        }



        // From here on, a fresh load is starting, so any earlier error banner is hidden and the
        // overlay covers the page.
        flashMessage.hide(true);
        pageLoading = false;
        loadingOverlay.setVisibility(View.VISIBLE);

        // Without a network the page is not loaded and a retry banner is shown instead.
        if (!ActivityUtils.isNetworkAvailable()) {
            flashMessage.setTitleText(getString(R.string.default_error_title_no_networks));
            flashMessage.setSubTitleText(getString(R.string.default_error_description_no_networks));
            flashMessage.setReTryButtonText(getString(R.string.re_try));
            flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 23));
            flashMessage.show();
        } else {
            String urlToBeLoaded = url;
            // The token comes from memberToken if set; otherwise a login or API request is started
            // and this call returns without loading.
            if (url.contains("--MEMBERTOKEN--")) {
                if (this.memberToken != null) {
                    urlToBeLoaded = url.replace("--MEMBERTOKEN--", this.memberToken);
                } else {
                    try {
                        // A nonzero identity provider uses stored credentials: with no stored user
                        // the login screen opens for request 111, otherwise the credentials go out
                        // as headers or as parameters depending on the ACCEPT_AUTH_VIA_HEAGDER
                        // setting.
                        if (((WebModule) super.getModule()).getIdentityProviderId() != 0) {
                            ExternalUser externalUser = UserStore.getUserByProviderId(((WebModule) super.getModule()).getProviderIdAsString());
                            if (externalUser == null) {
                                openGsLogin();
                            } else {
                                BasicAuthRequest apiRequest = new BasicAuthRequest(resultCallback, 0);
                                if (AppCapabilities.sharedInstance().getSettings().getBoolean("ACCEPT_AUTH_VIA_HEAGDER", false)) {
                                    apiRequest.addHeader("user", externalUser.getUserName());
                                    apiRequest.addHeader("pw", externalUser.getPassword());
                                } else {
                                    apiRequest.addParam("user", externalUser.getUserName());
                                    apiRequest.addParam("pw", externalUser.getPassword());
                                }
                                apiRequest.providerId = ((WebModule) super.getModule()).getProviderIdAsString();
                                apiRequest.execute();
                                showProgressWheel();
                            }
                            return;
                        }
                        // With no identity provider a plain API request is sent instead. An
                        // exception in this block falls through and loads the URL with the
                        // placeholder still in it.
                        ApiRequest apiRequest = new ApiRequest(new WebViewEventHandler(this, 1), 9, (byte) 0);
                        apiRequest.execute();
                        return;
                    } catch (Exception e) {
                    }

                }
            }

            // The PDF check uses the raw URL. The activity finishes whether or not a viewer was
            // found.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "application/pdf");
                Intent chooser = Intent.createChooser(intent, "Open File");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // No PDF viewer application is installed
                }
                finish();
            } else if (url.contains("#openexternal")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToBeLoaded)));
                finish();

            } else if (ActivityUtils.isAppLink(url)) {
                openAppLink(url);
                finish();

            } else {

                try {
                    URL urlCheck = new URL(url);
                    // A Vimeo player host is opened in a Chrome custom tab, and this activity
                    // finishes.
                    if (urlCheck.getHost().contains("player.vimeo")) {

                        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                        customTabsIntent.setToolbarColor(Color.BLACK);
                        CustomTabsIntent customTabsIntent2 = customTabsIntent.build();

                        customTabsIntent2.intent.setPackage("com.android.chrome");
                        customTabsIntent2.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Uri uri = Uri.parse(url);
                        customTabsIntent2.intent.setData(uri);
                        startActivity(customTabsIntent2.intent, customTabsIntent2.startAnimationBundle);
                        finish();
                        return;

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The device locale, for example "en_GB", is sent as a header with the page
                // request.
                extraHeaders.put("locale", Locale.getDefault().toString());
                addJsInterface();
                webView.loadUrl(urlToBeLoaded, this.extraHeaders);

                // The download listener is set again on every load.
                webView.setDownloadListener(new WebViewDownloadListener(this));

                if (!jsBridgeAdded) {
                    webView.addJavascriptInterface(new BlobReceiver(this), "AndroidBlobDownloader");
                    jsBridgeAdded = true;
                }
            }
        }
    }

    /**
     * The module goes along as a parcel; the result arrives in onActivityResult under request code
     * 111.
     */
    public final void openGsLogin() {
        Intent intent = new Intent(this, GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, (WebModule) super.getModule()));
        startActivityForResult(intent, 111);
    }

    /**
     * forceLogout is read from the module URL: "false" or "0" give false and any other value gives
     * true. It is passed with the provider id to the result handler of a POST login request.
     */
    public final void loginWithProvider(String providerId) {
        boolean clearLogin = Uri.parse(webViewUrl).getBooleanQueryParameter("forceLogout", false);
        showProgressWheel();
        MfaApiRequest loginReq = new MfRequest(new DeleteAccountAction(this, clearLogin, providerId, 6), 1, false);
        loginReq.putBodyParam("providerId", providerId);
        loginReq.httpMethod = "POST";
        loginReq.execute();
    }

    /**
     * TRUE is reported only during a licence check; the runnable is posted after 2000 ms on the
     * calling thread's looper in every case.
     */
    public final void notifyLicenceCheck() {
        if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.sharedSession().licenceCheckSubject.onNext(Boolean.TRUE);
        }
        new Handler().postDelayed(new DispatchRunnable(this, 6), 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            // Result code 4 means success: the token is stored and the URL is opened again. Any
            // other result, including a cancel, closes this activity.
            if (resultCode == 4) {
                pageLoading = false;
                loadingOverlay.setVisibility(View.VISIBLE);
                memberToken = data.getStringExtra("GS_TOKEN");
                if (memberToken == null) {
                    memberToken = "--MEMBERTOKEN--";
                }

                openUrl(webViewUrl);
            } else {
                finish();
            }
        }

        // Request code 1 answers the page's file chooser; every path below either delivers a value
        // or returns early.
        if (requestCode == 1) {
            Uri[] results = null;

            if (resultCode == Activity.RESULT_CANCELED) {
                // If RESULT_CANCELED, deliver an empty result
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                // Handle the result when the file picker returns successfully
                if (filePathCallback == null) {
                    return;
                }
                String dataString = null;
                ClipData clipData = null;

                try {
                    // Safely attempt to get clipData and dataString
                    clipData = data.getClipData();
                    dataString = data.getDataString();
                } catch (Exception e) {
                    // Handle potential exception if clipData or dataString are unavailable
                }

                // If neither clipData nor dataString exist, and we have a cameraImageUri, use that
                if (clipData == null && dataString == null && cameraImageUri != null) {
                    results = new Uri[]{Uri.parse(cameraImageUri)};
                } else if (clipData != null) {
                    // If clipData exists (multiple files), prepare the Uri array
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else {
                    // A camera bitmap, if present, replaces the single dataString
                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // Save the image to the MediaStore
                        dataString = MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null);
                    } catch (Exception e) {
                    }
                    results = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;
                }
            }

            // Invoke the filePathCallback with results (either camera or file picker result)
            filePathCallback.onReceiveValue(results);

            // Reset the filePathCallback after use
            filePathCallback = null;
        }
    }


    /**
     * The delay comes from the module's CSS params; a missing "delay" key throws JSONException and
     * leaves it at 0 ms. The CSS is sent as base64 without line breaks, so it forms a single line
     * for the delayed task.
     */
    public static void injectCssAfterDelay(ActivityWebView activityWebView) {
        if (activityWebView.injectCssTemplate != null) {
            int delayMillis = 0;


            try {
                delayMillis = ((WebModule) activityWebView.getModule()).injectCssParams().getInt("delay");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String encoded = Base64.encodeToString(activityWebView.injectCssTemplate.getBytes(), Base64.NO_WRAP);
            new Handler().postDelayed(new WebViewTask(activityWebView, encoded, 1), delayMillis);
        }

    }

    /**
     * Boolean.TRUE.equals treats a null setting as false. With external login on, the URL opens
     * outside the app and this activity closes; otherwise it loads here.
     */
    public static void checkLicenceAndLoad(ActivityWebView activityWebView, String url) {
        if (Boolean.TRUE.equals(AppSession.sharedSession().isExternalLoginEnabled())) {
            ExternalLoginHelper.handleExternalLogin(activityWebView, AppSession.sharedSession().loginConfig, activityWebView.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false), (WebModule) activityWebView.getModule() != null ? (WebModule) activityWebView.getModule() : null);
            ActivityUtils.openExternalUrl(activityWebView, url);
            activityWebView.finish();
        } else {
            activityWebView.openUrl(url);
        }
    }

    /**
     * Errors from any step are caught at the end and handed to a task run on the UI thread, so a
     * failed save does not crash.
     */
    public static void saveBase64ToDownloads(ActivityWebView activityWebView, String base64Data, String contentType) {
        try {
            if (base64Data == null || base64Data.isEmpty()) {
                throw new Exception("Base64 data is null or empty");
            }

            // Extract base64 from data URL if needed
            String base64;
            // A data URL such as "data:image/png;base64,AAAA" keeps "AAAA". A comma at the very
            // end, as in "abc,", fails the length test and the whole string is used.
            int commaIndex = base64Data.indexOf(",");
            if (commaIndex >= 0 && commaIndex < base64Data.length() - 1) {
                base64 = base64Data.substring(commaIndex + 1).trim();
            } else {
                // If no comma, assume the whole string is base64
                base64 = base64Data.trim();
            }

            if (base64.isEmpty()) {
                throw new Exception("Base64 data is empty after extraction");
            }

            // Invalid base64 makes decode throw IllegalArgumentException, which reaches the catch
            // below.
            byte[] fileBytes = Base64.decode(base64, Base64.NO_WRAP);
            if (fileBytes == null || fileBytes.length == 0) {
                throw new Exception("Failed to decode base64 data");
            }

            // A missing content type is saved as a PDF; buildFileName gives the same .pdf
            // extension for null.
            String mimeType = (contentType != null && !contentType.isEmpty()) ? contentType : "application/pdf";
            String fileName = buildFileName(contentType, null);

            // From Android Q the file goes through MediaStore's Downloads collection, so no direct
            // file path is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                ContentResolver resolver = activityWebView.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                if (uri == null) {
                    throw new Exception("Failed to create MediaStore entry");
                }

                OutputStream outputStream = resolver.openOutputStream(uri);
                if (outputStream == null) {
                    throw new Exception("Unable to open output stream");
                }

                // On a write failure the stream is closed and the half-written MediaStore row is
                // deleted before the error is rethrown.
                try {
                    outputStream.write(fileBytes);
                    outputStream.close();
                } catch (Exception e) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                    resolver.delete(uri, null, null);
                    throw e;
                }

                Toast.makeText(activityWebView, "File saved to Downloads: " + fileName, Toast.LENGTH_LONG).show();
            } else {
                // Before Q the file is written straight into the public Downloads folder.
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }

                File outputFile = new File(downloadsDir, fileName);

                int extIndex = fileName.lastIndexOf(".");
                String name = extIndex > 0 ? fileName.substring(0, extIndex) : fileName;
                String ext = extIndex > 0 ? fileName.substring(extIndex) : "";

                // Taken names get a counter: if download_5.pdf exists, download_5_1.pdf is tried,
                // then download_5_2.pdf.
                int count = 1;
                while (outputFile.exists()) {
                    fileName = name + "_" + count + ext;
                    outputFile = new File(downloadsDir, fileName);
                    count++;
                }

                try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                    fos.write(fileBytes);
                }

                // The broadcast asks the media scanner to index the new file so it shows up in
                // other apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(outputFile));
                activityWebView.sendBroadcast(mediaScanIntent);

                Toast.makeText(activityWebView, "File saved to Downloads: " + fileName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            activityWebView.runOnUiThread(new UiDispatchTask(4, activityWebView, e));
        }
    }

    /**
     * The time in milliseconds goes before the last dot: "report.pdf" becomes
     * "report_<millis>.pdf" and "a.tar.gz" becomes "a.tar_<millis>.gz". A name whose only dot is
     * first, like ".hidden", has the time appended at the end.
     */
    public static String appendTimestamp(String fileName) {
        int extIndex = fileName.lastIndexOf(".");
        long timestamp = System.currentTimeMillis();

        if (extIndex > 0) {
            return fileName.substring(0, extIndex) +
                    "_" + timestamp +
                    fileName.substring(extIndex);
        } else {
            return fileName + "_" + timestamp;
        }
    }


    /**
     * A URL's last path segment is used when present, with characters not allowed in file names
     * replaced, so "a:b.pdf" becomes "a_b.pdf" before the time is added. Otherwise the name is
     * download_<millis> plus an extension from the content type.
     */
    public static String buildFileName(String contentType, String originalUrl) {

        if (originalUrl != null) {
            try {
                Uri uri = Uri.parse(originalUrl);
                String lastSegment = uri.getLastPathSegment();

                if (lastSegment != null && !lastSegment.trim().isEmpty()) {
                    String cleaned = lastSegment.replaceAll("[\\\\/:*?\"<>|]", "_");
                    return appendTimestamp(cleaned);
                }
            } catch (Exception ignored) {

            }
        }
        String extension = ".bin";

        // Null or anything containing "pdf" gives .pdf; "image/jpeg" gives .jpg, "image/png" .png
        // and "video/mp4" .mp4, while any other type such as "text/plain" stays .bin.
        if (contentType != null && !contentType.contains("pdf")) {
            extension = contentType.contains("jpg") || contentType.contains("jpeg") ? ".jpg" :
                    contentType.contains("png") ? ".png" :
                            contentType.contains("mp4") ? ".mp4" : extension;
        } else {
            extension = ".pdf";
        }

        return "download_" + System.currentTimeMillis() + extension;
    }


}
