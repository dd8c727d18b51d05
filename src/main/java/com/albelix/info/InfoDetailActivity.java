/*
 * Shows one info article in a WebView under a title and an optional featured image, with a share
 * action. The Info arrives either wrapped in the launch intent or, when only an article id is
 * given, from a request to the info item API whose reply goes to responseHandler. showArticle
 * fills a raw HTML template with the article's CSS path and body. The share menu item is visible
 * only while info is set. The WebView follows the activity's pause, resume and destroy once
 * showArticle has assigned it. Article views and shares are recorded as analytics events.
 */
package com.albelix.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiRequest;
import app.cart.ui.ClickListener;
import app.session.AppSession;

import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import java.io.InputStream;

import org.parceler.Parcels;

public class InfoDetailActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public String articleId = null;
    public Info info = null;
    public WebView webView = null;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and toolbar are set up, and activityEventType assigned, before BaseActivity's
        // own onCreate runs.
        setContentView(R.layout.news_info_detail_activity);
        setupToolbar();
        activityEventType = ActivityEventType.INFO_ARTICLE_VIEW;
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        // Parcels.unwrap gives null when the extra is absent, which sends control to the article
        // id path below.
        info = (Info) Parcels.unwrap(getIntent().getParcelableExtra(Info.PARCEL_KEY));
        try {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        }catch (NullPointerException o){
        }
        // A fetch is made only when no Info was passed. If both the Info and the id are missing,
        // nothing is shown and only the screen view is logged.
        if (info == null && articleId != null){
            showProgressWheel();
            InfoItemRequest apiRequest = new InfoItemRequest(responseHandler);
            apiRequest.payload = null;
            // For example, article id "42" gives the API URL followed by "/proxy/info/item/42".
            apiRequest.url = androidx.compose.runtime.AppHelpers.concat(Preferences.getApiUrl(App.instance), "/proxy/info/item/", articleId);
            apiRequest.execute();
        }else{
            if(info != null) {
                showArticle();
                // invalidateOptionsMenu re-runs onCreateOptionsMenu so the share item is shown now
                // that info is set.
                invalidateOptionsMenu();
                logArticleView(null);
            }
        }
        //analytics
        getSourceInfo().setMeta1(String.valueOf(info == null ? (Object) articleId : (Object) info.getId()));
        logScreenView();
    }
    /**
     * Field initializers run before onCreate, so this handler already exists when the request
     * above is built.
     */
    public final ClickListener responseHandler = new ClickListener(this, 28);

    /**
     * Needs info to be set, since its id and title are always read. With a null request only those
     * are logged. With a request, its URL, response time and params are added, the params going
     * under "body" when method is 1 and under "params" otherwise. Success and status 200 are fixed
     * values, not read from the request.
     */
    public void logArticleView(ApiRequest apiRequest) {
        AnalyticsEvent event = newAnalyticsEvent();
        event.putHeadParam(EventType.INFO_ARTICLE_VIEW_SUCCESS.getValue(), "eventType");
        event.putHeadParam(info.getId(), "sourceId");
        event.putDetailParam("infoArticleId", info.getId());
        event.putDetailParam("infoArticleName", info.getTitle());
        if (apiRequest != null) {
            event.putRequestParam(apiRequest.url, "url");
            event.putRequestParam(apiRequest.responseTime, "duration");
            if (apiRequest.method == 1) {
                event.putRequestParam(apiRequest.params, "body");
                event.putRequestParam(null, "params");
            } else {
                event.putRequestParam(null, "body");
                event.putRequestParam(apiRequest.params, "params");
            }
            event.putRequestParam(true, "success");
            event.putRequestParam(200, "httpStatus");
        }
        event.recordEvent();
        event.flushEvents();
    }

    /**
     * The subtitle is left as it was when secondaryText is null.
     */
    public void showError(String primaryText, String secondaryText) {
        setupToolbar();
        AppUtils.enableHomeButton(this, true);
        getSupportActionBar().setTitle("");
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        flashMessage.setTitleText(primaryText);

        if (secondaryText != null) {
            flashMessage.setSubTitleText(secondaryText);
        }
        flashMessage.show();
    }

    public void showArticle() {

        if (info == null) {
            showError(getString(R.string.default_error_title_no_data), null);
        } else {
            AppUtils.enableHomeButton(this, true);
            getSupportActionBar().setTitle("");
            ImageView featuredImage = findViewById(R.id.featured_image);
            if (featuredImage != null) {
                // The image is shown only when featuredImageAuto is false; true hides the view.
                if (!info.getFeaturedImageAuto()) {
                    featuredImage.setVisibility(View.VISIBLE);
                    Uri url = Uri.parse(info.getImageUrl());
                    // Glide is not started for an activity that is finishing or destroyed, which
                    // leaves the view visible but empty.
                    if (isFinishing() || isDestroyed()) {
                    } else {
                            com.bumptech.glide.Glide.with(this).load(url).into(featuredImage);
                    }
                } else {
                    featuredImage.setVisibility(View.GONE);
                }
            }
            // A layout without a date view throws here, and the catch lets rendering go on.
            try {
                TextView date = findViewById(R.id.date);
                date.setVisibility(View.GONE);

            } catch (NullPointerException e) {}
            // A missing view anywhere in this block, including the title, ends the block at that
            // point and the article body is not loaded.
            try {
                TextView title = findViewById(R.id.title);
                title.setText(info.getTitle());
                //html
                String html = "";
                InputStream inputStream = getResources().openRawResource(R.raw.news_detal);
                String newsTemplate = AppUtils.readStream(inputStream);
                html = newsTemplate;
                // String.replace swaps every "[CSS_FILE]" and "[BODY]" placeholder. A null CSS
                // path or body becomes an empty string rather than the text "null".
                String cssFilePath = info.getCssPath();
                if (cssFilePath != null) {
                    html = html.replace("[CSS_FILE]", cssFilePath);
                } else {
                    html = html.replace("[CSS_FILE]", "");
                }

                if (info.getBody() != null) {
                    html = html.replace("[BODY]", info.getBody());
                } else {
                    html = html.replace("[BODY]", "");
                }

                webView = (WebView) findViewById(R.id.content);
                // JavaScript and the extra settings are applied before the client is set and the
                // content loaded, so they are in force for the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                configureWebView(webView);
                webView.setWebViewClient(new DetailWebViewClient(this, 1));
                String baseURL = Preferences.getBaseUrl(App.instance);
                // Passing the base URL lets relative links and images in the body resolve against
                // the same base used for the image and CSS URLs.
                webView.loadDataWithBaseURL(baseURL, html, "text/html", "utf8", null);
            } catch (NullPointerException e) {}
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.news_detail_menu, menu);
        MenuItem menuShareButton = menu.findItem(R.id.share_button);
        // The share item stays hidden while info is null, which keeps the info calls in
        // onOptionsItemSelected from running without an article.
        if (info != null) {
            menuShareButton.setVisible(true);
        }else{
            menuShareButton.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy()
    {
        // webView is null until showArticle reaches the WebView lookup; the catch covers
        // activities that never got that far.
        try { webView.destroy(); } catch(NullPointerException b) {}
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException n) {}

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException n) {}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the share subject and body as plain text through a chooser titled from
        // Share_Heading. It then logs a SHARE activity event and a share analytics event whose
        // sharedChannel is null.
        if (item.getItemId() == R.id.share_button) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, info.getShareSubject());
            intent.putExtra(Intent.EXTRA_TEXT, info.getShareBody());
            String shareHeading = getString(R.string.Share_Heading);

            startActivity(Intent.createChooser(intent, shareHeading));
            //analytics
            AppUtils.logActivityEvent(
                    ActivityEventType.SHARE,
                    getModule(),
                    AppSession.getInstance().getProfile().getMemberId(),
                    EventSourceType.NATURAL,
                    info.getUrl(),
                    String.valueOf(info.getId()),
                    "INFO_ARTICLE"
            );
            AnalyticsEvent event = newAnalyticsEvent();
            event.putHeadParam(EventType.INFO_ARTICLE_SHARE_SUCCESS.getValue(), "eventType");
            event.putHeadParam(String.valueOf(info.getId()), "sourceId");
            event.putHeadParam(true, "confirmed");
            event.putDetailParam("sharedChannel", null);
            event.putDetailParam("infoArticleId", info.getId());
            event.putDetailParam("infoArticleName", info.getTitle());
            event.recordEvent();
            event.flushEvents();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /** The article body needs DOM storage and zoom-free, fit-to-width layout. */
    private void configureWebView(WebView view) {
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setBuiltInZoomControls(false);
    }
}
