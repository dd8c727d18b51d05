/*
 * Shows one event type: a featured image, its title, a schedule button and an HTML description in
 * a WebView. The event comes parcelled in the intent; failing that, an id extra triggers a fetch,
 * and its result is delivered back through an EventDispatcher. populateView fills the views from
 * this.event, and trackScreen records a detail-success analytics event. webView is set only once
 * populateView gets past the null-event check, which is why the lifecycle methods catch a
 * NullPointerException.
 */
package com.albelix.eventTypeList;

import app.actions.ClickDispatcher;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.module.EventTypeModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

import app.cart.ui.EventDispatcher;

import org.parceler.Parcels;

import app.auth2.MfaApiRequest;

import app.session.AppSession;

public class EventTypeDetailActivity extends EventTypeBaseActivity {

    public static final int defaultValue = 0;
    public Event event         = null;
    public String articleId;
    /** The source id analytics use when no event type is loaded: the id the screen was opened with. */
    public String fallbackSourceId;
    public EventTypeModule module;
    public FlashMessage flashMessage;
    public WebView webView       = null;

    public EventTypeDetailActivity() {
        super(0);
    }

    /**
     * The event id is the source id when an event is loaded, and item details are added; otherwise
     * the article id from the intent is used. A request, when given, adds its response parameters.
     * The event is recorded and then flushed straight away.
     */
    public final void trackScreen(MfaApiRequest request){

        AnalyticsEvent analyticsEvent = this.createAnalyticsEvent();

        analyticsEvent.putHeadParam(AnalyticsEventType.MF_SCHEDULE_EVENT_DETAIL_SUCESS.getValue(), "eventType");

        if(this.event != null && this.event.getId() != null){
            analyticsEvent.putHeadParam(this.event.getId(), "sourceId");
            this.trackItemDetail(this.event, analyticsEvent);
        }
        else {
            analyticsEvent.putHeadParam(this.articleId, "sourceId");
        }

        if(request != null){
            analyticsEvent.putResponseParams(request, true);
        }

        analyticsEvent.recordEvent();
        analyticsEvent.flushEvents();
    }

    /** Shows the loaded event type. */
    public final void showEvent() {
        populateView();
    }

    /** Records that the event type's details were shown, with the request that loaded them. */
    public final void logEventDetailSuccess(MfaApiRequest request) {
        trackScreen(request);
    }

    /**
     * A null message leaves the subtitle untouched and only the title is set.
     */
    public final void showFlashMessage(String title, String message){

        flashMessage = findViewById(R.id.flash_message);

        flashMessage.setTitleText(title);
        if(message != null)
            flashMessage.setSubTitleText(message);
       flashMessage.show();

    }
    public final void populateView(){

        ImageView featureImageView = ( ImageView ) findViewById(R.id.featured_image);


        Event requestedNewsArticle = this.event;
        // With no event, shows the no-data message and hides the image, returning before webView
        // is assigned.
        if(requestedNewsArticle == null)
        {
            showFlashMessage(getString(R.string.default_error_title_no_data), null);
            featureImageView.setVisibility(View.GONE);

            return;

        }

        if (featureImageView != null) {

            if (requestedNewsArticle.getImage() != null) {

                featureImageView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(requestedNewsArticle.getImage());

                // Glide is not started for an activity that is finishing or already destroyed.
                if (!this.isFinishing() && !this.isDestroyed())
                    Glide.with(this).load(uri).into(featureImageView);
            }
            else{
                featureImageView.setVisibility(View.GONE);
            }

        }



        try {
            final TextView titleTextView = (TextView)findViewById(R.id.title);
            titleTextView.setText(requestedNewsArticle.getName());
            this.webView = (WebView)findViewById(R.id.content);

            // Rewrites the title in sentence case, for example "VIEW TIMES" becomes "View times",
            // and this replaces the text set from the resource just before.
            String buttonTitle = getString(R.string.mf_times_button_title);
            String firstLetter = buttonTitle.substring(0, 1).toUpperCase();
            String restLetters = buttonTitle.substring(1).toLowerCase();
            buttonTitle = firstLetter + restLetters;

            final Button seeScheduleButton  = (Button) findViewById(R.id.seeScheduleButton);
            seeScheduleButton.setText(R.string.mf_times_button_title);
            if(buttonTitle != null)
                seeScheduleButton.setText(buttonTitle);

            // "NONE" hides the schedule button. A null event source leaves the button visible.
            if(!"NONE".equals(event.getEventSource()))
                seeScheduleButton.setVisibility(View.VISIBLE);
            else
                seeScheduleButton.setVisibility(View.GONE);

            seeScheduleButton.setOnClickListener(new ClickDispatcher(this, 10));


            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new DetailWebViewClient(this, 0));

            // The raw template holds the [CSS_FILE] and [BODY] placeholders; a missing CSS path or
            // description puts an empty string in its place.
            String template = AppUtils.readStream(getResources().openRawResource(R.raw.news_detal));
            String cssPath  = requestedNewsArticle.getCssPath();

            if( cssPath != null)
                template = template.replace("[CSS_FILE]", cssPath);
            else
                template = template.replace("[CSS_FILE]", "");

            String body;

            // A JSON null read through getString arrives as the text "null", so that text is also
            // treated as no description.
            if(requestedNewsArticle.getLongDescription() != null && !requestedNewsArticle.getLongDescription().toString().equals("null"))
                body = template.replace("[BODY]", requestedNewsArticle.getLongDescription());
            else
                body = template.replace("[BODY]", "");

            // The app's base URL lets relative links and the CSS path in the HTML resolve against
            // it.
            String baseUrl       = Preferences.getBaseUrl(App.instance);

            webView.loadDataWithBaseURL(baseUrl, body, "text/html", "utf8", null);



        } catch (NullPointerException e){
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and populateView look up their views.
        setContentView(R.layout.event_type_detail_activity);
        setupToolbar();
        AppUtils.setupWindow(this,true);

        getSupportActionBar().setTitle("");

        this.activityEventType = ActivityEventType.NEWS_ARTICLE_VIEW;

        // The event has to be unwrapped before the source info and the branch below, which both
        // test it.
        this.event = (Event) Parcels.unwrap(getIntent().getParcelableExtra(Event.PARCEL_KEY));

        this.module = (EventTypeModule) Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));

        try {
            articleId = getIntent().getStringExtra("detail_view_article_id");
            fallbackSourceId = articleId;
        } catch (NullPointerException e){

        }

        // Uses the event id, or else the article id; String.valueOf turns a null from either into
        // the text "null".
        this.getSourceInfo().setMeta1(String.valueOf(event == null ? articleId : event.getId()));


        // With only an id, the event type is fetched at that id as the path suffix while a loading
        // state is shown.
        if(this.event == null && this.articleId != null){

            this.showLoading();

            EventTypeListRequest request = new EventTypeListRequest(new EventDispatcher(this, 28));

            request.event = null;
            Preferences.getBaseUrl(App.instance);
            AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);

            request.pathSuffix = articleId;
            request.execute();

        }
        else if (this.event != null){
            this.populateView();
            this.trackScreen(null);
        }

        this.completeSetup();
        EventTypeModule module = (EventTypeModule) this.getModule();

    }

    @Override
    public void onResume(){
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException e){

        }

    }

    public void onPause(){
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException e){

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the share item whenever an event is loaded at the time the menu is prepared.
        if (this.event != null) {
            menu.findItem(R.id.share_button).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // Hides the share item when no event has arrived by the time the menu is created.
        if (this.event == null) {
            menu.findItem(R.id.share_button).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        try {
            // webView is null if populateView never reached it, and that case is ignored.
            webView.destroy();
        } catch (NullPointerException e){}
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share_button) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
