/*
 * Shows one news article. onCreate reads the article id from the intent and, when there is one,
 * shows a spinner and starts a NewsItemRequest whose outcome returns through a CallbackRouter.
 * prepareView drops the spinner. showArticle then fills the image, date, title and a WebView from
 * the article field, or shows a no-data flash message when that field is null. trackArticleView
 * records the view for analytics, the share item appears only while an article is held, and
 * onDestroy destroys the WebView.
 */
package com.albelix.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.io.InputStream;

import app.api.ApiRequest;

/**
 * One news article, fetched by the id the list passes; the result is handled on the UI thread by
 * MFAnimationHolder (14 success, 15 error).
 */
public class NewsDetailActivity extends BaseActivity {

    /**
     * Read from the detail_view_article_id extra. When the extra is missing it is null, and no
     * request is made.
     */
    public String articleId;
    /**
     * Null until assigned. showArticle, both menu methods and trackArticleView each check it
     * before use.
     */
    public News article;
    /**
     * Kept so onDestroy can destroy it. It stays null unless showArticle got past the null-article
     * check.
     */
    public WebView webView;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_info_detail_activity);
        setupToolbar();
        activityEventType = ActivityEventType.NEWS_ARTICLE_VIEW;
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        articleId = getIntent().getStringExtra("detail_view_article_id");
        // Without an id nothing is fetched and the spinner is never shown.
        if (articleId != null) {
            showProgressWheel();
            NewsItemRequest request = new NewsItemRequest(new CallbackRouter(this, 18));
            // For id 42 the url is the API url followed by /proxy/news/item/42.
            request.url = Preferences.getApiUrl(App.instance) + "/proxy/news/item/" + articleId;
            request.execute();
        }
        // Runs whether or not an id arrived, so meta1 may be set to null.
        getSourceInfo().setMeta1(articleId);
        logScreenView();
    }

    /**
     * Clears the loading state before the article or its error is shown.
     */
    public void prepareView() {
        hideProgressWheel();
        AppUtils.enableHomeButton(this, true);
    }

    public void showArticle() {
        // A missing article shows the no-data title and returns, leaving the other views as the
        // layout drew them.
        if (article == null) {
            flashMessage = findViewById(R.id.flash_message);
            flashMessage.setTitleText(getString(R.string.default_error_title_no_data));
            flashMessage.show();
            return;
        }
        ImageView featuredImage = findViewById(R.id.featured_image);
        if (featuredImage != null) {
            // Glide is started only for a live activity and a non-null image url. Otherwise the
            // image view is hidden.
            if (article.getImageUrl() != null && !isFinishing() && !isDestroyed()) {
                featuredImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(Uri.parse(article.getImageUrl())).into(featuredImage);
            } else {
                featuredImage.setVisibility(View.GONE);
            }
        }
        TextView date = findViewById(R.id.date);
        if (date != null) {
            date.setText(article.getDate());
            // A null date hides the view rather than showing it empty.
            date.setVisibility(article.getDate() == null ? View.GONE : View.VISIBLE);
        }
        TextView title = findViewById(R.id.title);
        title.setText(article.getTitle());
        // The article body goes into the same HTML template as info articles.
        InputStream inputStream = getResources().openRawResource(R.raw.news_detal);
        String html = AppUtils.readStream(inputStream);
        String cssFilePath = article.getCssPath();
        // String.replace swaps every marker in the template. A null css path or body becomes empty
        // text, so no marker is left in the page.
        html = html.replace("[CSS_FILE]", cssFilePath != null ? cssFilePath : "");
        html = html.replace("[BODY]", article.getBody() != null ? article.getBody() : "");
        webView = (WebView) findViewById(R.id.content);
        // JavaScript is enabled for the article body, and page navigation goes to a
        // DetailWebViewClient built on this activity.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this, 2));
        // Relative paths in the page, such as the css path, resolve against the app's base url
        // given here.
        webView.loadDataWithBaseURL(Preferences.getBaseUrl(App.instance), html, "text/html", "utf8", null);
    }

    public AnalyticsEventRecorder createAnalyticsData() {
        return createAnalyticsEvent();
    }

    /**
     * Records the article view; request is null when no request details are known.
     */
    public void trackArticleView(ApiRequest request) {
        AnalyticsEventRecorder recorder = createAnalyticsData();
        // The event type is always the success value. The article id goes in both as the head's
        // sourceId and as a detail.
        recorder.putHeadParam(AnalyticsEventType.NEWS_ARTICLE_VIEW_SUCCESS.getValue(), "eventType");
        recorder.putHeadParam(articleId, "sourceId");
        recorder.putDetailParam("newsArticleId", articleId);
        recorder.putDetailParam("newsArticleName", article != null ? article.getTitle() : null);
        // Request details are added only when a request is passed in. The success flag and status
        // 200 are fixed values, not read from a response.
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
            recorder.putRequestParam(request.responseTime, "duration");
            recorder.putRequestParam(true, "success");
            recorder.putRequestParam(200, "httpStatus");
        }
        // The event is recorded and then flushed at once.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item's visibility is decided each time the menu is built, from whether article
        // is set at that moment.
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // Sharing needs the article's share text.
        menu.findItem(R.id.share_button).setVisible(article != null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the article's share subject and body as plain text through the system chooser.
        // Without an article, the selection falls through to the base class.
        if (item.getItemId() == R.id.share_button && article != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, article.getShareSubject());
            intent.putExtra(Intent.EXTRA_TEXT, article.getShareBody());
            startActivity(Intent.createChooser(intent, getString(R.string.Share_Heading)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Null when showArticle never reached the body, as with a missing article or no id.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
