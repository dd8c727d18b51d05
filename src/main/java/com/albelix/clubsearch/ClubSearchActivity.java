/*
 * Lets the user search for a club. searchTerm is set at start from the intent or the session's
 * saved term, and performSearch reads it. performSearch URL-encodes the term and sends it to the
 * club search endpoint, with ClubSearchCallbacks as the request's handler. The swipe container
 * shows refresh state, and onResume re-sends a push registration when more than 90 seconds have
 * passed since the last resume.
 */
package com.albelix.clubsearch;

import api.ApiRequest;
import app.session.AppSession;
import app.session.ClubService;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.compose.runtime.AppHelpers;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.search.ClubSearchCallbacks;
import app.device.DeviceIdentity;
import app.dispatch.CallbackAdapter;
import app.dispatch.ViewUpdateTask;
import app.listeners.ItemClickHandler;
import app.sso.ClubSearchAdapter;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PushRegistrationRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ClubSearchActivity extends BaseActivity {
    public SwipeRefreshLayout swipeContainer;
    public ClubSearchAdapter adapter;
    public ListView listView;
    /**
     * The current query; performSearch only stops the refresh indicator when it is null or empty.
     */
    public String searchTerm = null;
    public ArrayList clubList = null;
    public ImageView backgroundImage = null;
    public FlashMessage flashMessage;
    /** How the screen was opened; its analytics events carry it. */
    public EventSourceType eventSource = EventSourceType.NATURAL;

    public SearchView searchView;

    public final ClubSearchCallbacks searchHandler = new ClubSearchCallbacks(this);

    public static final int SEARCH_REQUEST_CODE = 0;
    /** When this screen last came to the front (System.currentTimeMillis()). */
    private static long lastActiveTime;

    /**
     * Builds the URL as base URL + "/proxy/json/klubSearch/" + the encoded term. For example, the
     * term "St Mary" ends the URL with "klubSearch/St+Mary", since URLEncoder turns spaces into +.
     */
    public static void performSearch(ClubSearchActivity activity) {
        String st = activity.searchTerm;
        String url;

        String requestString;

        if (st == null || st.length() <= 0) {
            activity.swipeContainer.setRefreshing(false);
            return;
        }

        ClubSearchCallbacks handler = activity.searchHandler;
        String searchTerm = activity.searchTerm;

        requestString = "/proxy/json/klubSearch/";

        ApiRequest request = new ApiRequest(handler, 16, '\0');
        ArrayList arrayList = new ArrayList();
        url = Preferences.getBaseUrl(App.instance);
        String encodedString = searchTerm;
        try {
            // If the encoding failed, the raw term would be used unencoded; Java guarantees UTF-8
            // support, so this catch does not run in practice.
            encodedString = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.url = AppHelpers.concat(url, requestString, encodedString);
        request.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String search_term_og = null;
        String defaultFilter = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        getSupportActionBar().setTitle(getString(R.string.Select_Your_Club));
        AppUtils.setupToolbar(this, ClubService.getAll().size() > 0);
        initToolbar();

        boolean isSelectFromMenu = false;
        try {
            if (this.getIntent().getBooleanExtra("HAS_PARENT_ACTIVITY", false)) {
                isSelectFromMenu = true;
            }
        } catch (Exception e) {

        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        listView = findViewById(R.id.list_view);
        // This local list, not the clubList field, becomes the adapter's backing list; the field
        // keeps its null.
        ArrayList clubList = new ArrayList<String>();


        adapter = new ClubSearchAdapter();
        adapter.activity = this;
        adapter.clubs = clubList;

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this, 8));
        swipeContainer = findViewById(R.id.swipe_container);

        setupSwipeRefresh(swipeContainer);
        swipeContainer.setOnRefreshListener(new ClubSearchCallbacks(this));
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        backgroundImage.setColorFilter(AppCapabilities.getInstance().getTintColor());
        backgroundImage.setAlpha(0.2f);
        searchView = (SearchView) findViewById(R.id.searchView);
        LinearLayout searchBar = (LinearLayout) searchView.findViewById(R.id.search_bar);
        searchBar.setBackgroundColor(getResources().getColor(R.color.white));
        searchView.toString();
        // The session's saved term is the default; a non-null "searchTerm" extra from the intent
        // replaces it.
        defaultFilter = AppSession.getInstance().getSearchTerm();
        searchView.setOnQueryTextListener(new CallbackAdapter(this, 12));
        try {
            search_term_og = getIntent().getStringExtra("searchTerm");
            if (search_term_og != null) defaultFilter = search_term_og;
        } catch (Exception e) {
        }
        // Logged before searchTerm is assigned below, so the event gets the field's current value,
        // null on a new activity, alongside defaultFilter.
        AppUtils.logModuleEvent(ActivityEventType.CLUB_SEARCH, null, null, eventSource, null, searchTerm, defaultFilter);

        // A non-empty default is put into the search view without submitting it. The task is
        // posted to the swipe container's message queue, so it runs after onCreate returns.
        if (defaultFilter != null && defaultFilter.length() > 0) {
            searchTerm = defaultFilter;


            searchView.setQuery(defaultFilter, false);
            searchView.setFocusable(false);
            swipeContainer.post(new ViewUpdateTask(this, 19));
        }

    }

    @Override
    public final void onBackPressed() {
        // With no stored clubs, finishAffinity also closes the activities below this one in the
        // task; finish() runs in every case.
        if (ClubService.getAll().size() == 0) {
            try {
                this.finishAffinity();
            } catch (Exception e) {
            }
        }
        finish();
    }

    @Override
    public final void onResume() {
        final App app = App.instance;
        // The check is strict: only a gap over 90,000 ms re-registers. For example, 95,000 ms
        // registers but 60,000 ms does not. On the first resume in a process lastActiveTime is 0,
        // so it registers. The timestamp is updated on every resume, so the gap is measured from
        // the latest resume.
        if ((System.currentTimeMillis() - lastActiveTime) > 90000L) {
            lastActiveTime = System.currentTimeMillis();
            new PushRegistrationRequest(new DeviceIdentity(app, 13)).execute();
        }
        lastActiveTime = System.currentTimeMillis();
        super.onResume();
    }
}
