/*
 * Screen that lists a BL module's classes. loadSchedules sends one request to the module's
 * /classes endpoint with the module's filters, its API key and, when a user is present, that
 * user's token, and the answer goes to responseListener. applyFilters narrows items to
 * filteredItems by a case-insensitive text match on each item's search index, then hands that list
 * to the adapter and shows or hides the empty message. A login error either drops the stored user
 * and sends the member to BLLoginActivity, or shows a network message. The options menu shows the
 * login item only without a user, and the search item only when searchEnabled is set.
 */
package com.albelix.blClass;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiException;
import app.legend.ui.SectionedScheduleAdapter;
import app.zensalin.BLBaseActivity;
import app.zensalin.ScheduleListHandler;
import app.zensalin.ScheduleSearchListener;
import app.zensalin.ScheduleStateListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import app.booking.callbacks.ActivityAdapterHolder;
import app.booking.callbacks.ItemClickListener;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.views.ListDividerDecoration;

import java.util.ArrayList;
import java.util.regex.Pattern;

import mf.UserStore;
import org.json.JSONException;
import org.json.JSONObject;

import app.zensalin.BLClassListRequest;
import users.ExternalUser;

public class BLActivityScheduleList extends BLBaseActivity {

    public static final int INITIAL_POSITION = 0;
    /**
     * Full unfiltered list that applyFilters reads from; filteredItems is rebuilt from it on every
     * call and then handed to the adapter.
     */
    public ArrayList items = new ArrayList<BLScheduleItem>();
    public final ArrayList filteredItems = new ArrayList<BLScheduleItem>();
    public RecyclerView recyclerView;
    public SectionedScheduleAdapter adapter;
    public FlashMessage flashMessage;
    /**
     * Null or empty means no filtering, so every item in items is copied to filteredItems.
     */
    public String searchQuery=null;
    /**
     * Read by onPrepareOptionsMenu to decide whether the search item is visible.
     */
    public boolean searchEnabled = false;
    public SwipeRefreshLayout swipeContainer;
    public SearchView searchView;
    public boolean pendingRefresh = false;
    /**
     * Passed to every request built in loadSchedules, so it receives each schedule response.
     */
    public final ScheduleListHandler responseListener = new ScheduleListHandler(this);
    public final ScheduleSearchListener searchListener = new ScheduleSearchListener(this);

    /**
     * Rebuilds filteredItems from items using searchQuery, then points the adapter at it. If items
     * is empty the method returns before clearing anything, so the adapter keeps whatever it
     * showed before and no empty message is shown.
     */
    public static void applyFilters(BLActivityScheduleList activity) {
        ArrayList filtered = activity.filteredItems;
        ArrayList schedules = activity.items;

        if (schedules.size() == 0) {
            return;
        }

        filtered.clear();

        for (Object obj : schedules) {
            BLScheduleItem schedule = (BLScheduleItem)obj;
            boolean add = true;

            // Example: the query "yoga" gives the regex (?i:.*\Qyoga\E.*), which matches any
            // search index containing "Yoga" in any case. A query such as "a.b" matches only that
            // literal text, not "axb".
            if (activity.searchQuery != null && activity.searchQuery.length() > 0) {
                // the query is quoted so that it is matched as plain text
                String regex = "(?i:.*" + Pattern.quote(activity.searchQuery) + ".*)";
                add = schedule.getSearchIndex().matches(regex);
            }

            if (add) {
                filtered.add(schedule);
            }
        }

        // When no item matches, the title shows the empty-list text, the subtitle is blank and
        // there is no retry text.
        if (filtered.size() == 0) {
            activity.flashMessage.setTitleText(activity.getString(R.string.mf_list_msgtitle_empty));
            activity.flashMessage.setSubTitleText("");
            activity.flashMessage.clearRetryText();
            activity.flashMessage.show();

        } else {
            activity.flashMessage.hide(true);
        }
        SectionedScheduleAdapter adapter = activity.adapter;
        // The adapter gets the filteredItems instance itself, not a copy, so each later call edits
        // the adapter's list in place and relies on the notifyDataSetChanged at the end.
        adapter.items = filtered;
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onLoginError(ApiException exception){
        // A non-network error clears the stored provider value and the user for this module's
        // provider, refreshes the menu so the login item can show again, reloads the list and then
        // opens the login screen. A network error keeps the user and shows the error, with a
        // ScheduleStateListener attached to the message's button.
        if (!exception.isNetworkError()) {

            ActivityUtils.putProviderValue(getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(this.getModule().getProviderIdAsString());

            invalidateOptionsMenu();
            loadSchedules();
            BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
        } else {
            flashMessage.setTitleText(exception.getErrorTitle());
            flashMessage.setSubTitleText(exception.getDescription());
            flashMessage.clearRetryText();
            flashMessage.setOnButtonClickListener(new ScheduleStateListener(this));
            flashMessage.show();
        }
    }

    @Override
    public final void onAuthReady(){
        loadSchedules();
    }

    /**
     * Builds and sends the class list request. The URL is the module base URL followed by
     * /classes. Filters are parsed from module.getFilters() and sent as a JSON object under
     * "filters"; if that text is not a valid JSON object the error is printed and the request goes
     * out without filters. The API key is always added, and the token only when there is a current
     * user.
     */
    public final void loadSchedules() {
        BLModule module = (BLModule)getModule();
        String baseUrl = module.getBaseUrl();
        BLClassListRequest parser = new BLClassListRequest(null, responseListener);
        parser.items = new ArrayList<>();
        GSGlobalInfo globalInfo = new GSGlobalInfo();
        parser.baseUrl = baseUrl;
        parser.url = baseUrl + "/classes";
        parser.method = 1;

        try {
            JSONObject filter = new JSONObject(module.getFilters());
            parser.putJson("filters", filter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parser.addParam("apikey", module.getApiKey());


        ExternalUser user = getCurrentUser();
        if (user != null) {
            // With no current user the request carries no token.
            parser.addParam("token", user.getToken());
        }

        parser.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5 is what BLLoginActivity.completeLogin returns, so a finished login reloads the
        // list whatever the request code. Result 24 causes a reload only for request code 23.
        if ((requestCode == 23 && resultCode == 24) || (resultCode == 5)) {
            invalidateOptionsMenu();
            // Shows the refresh spinner, because this reload is started by code rather than by a
            // swipe.
            swipeContainer.setRefreshing(true);
            loadSchedules();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the field already holds MODULE_OPEN while the base class's
        // onCreate runs.
        this.eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_schedule_list_activity);

        setTitle(getModule().getName());
        String jsonReservationItem = getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        ActivityUtils.initActivity(this, true);
        setupToolbar();

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.addItemDecoration(new ListDividerDecoration());
        this.recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new SectionedScheduleAdapter(4);
        // The adapter starts with an empty list, so the list can be drawn before any response
        // arrives.
        this.adapter.items = new ArrayList<BLScheduleItem>();
        this.recyclerView.setAdapter(this.adapter);

        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(this.adapter);
        this.recyclerView.addItemDecoration(itemDecoration);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Swipe-to-refresh uses its own ScheduleSearchListener instance, separate from the
        // searchListener field used by the search view.
        swipeContainer.setOnRefreshListener(new ScheduleSearchListener(this));
        // post defers this runnable to the main thread's queue, so it runs after onCreate has
        // returned.
        swipeContainer.post(new ActivityAdapterHolder(this,26));
        setupSwipeRefresh(swipeContainer);
        // Assigned before any load starts below; applyFilters and onLoginError both dereference
        // flashMessage.
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        this.recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new ScheduleListHandler(this)));

        // A stored user without a token goes through retryAuthentication instead of loading. A
        // user with a token, and the case with no user at all, load straight away.
        if(hasCurrentUser()) {
            if(getCurrentUser().getToken() == null) {
                retryAuthentication();
            } else {
                loadSchedules();
            }
        } else {
            loadSchedules();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.mf_login_button_menu, menu);

        // The search item's action view is used both as the container holding search_bar and,
        // below, as the SearchView itself.
        View toolbar = menu.findItem(R.id.search).getActionView();
        LinearLayout ll_search = toolbar.findViewById(R.id.search_bar);
        LayoutTransition layoutTransition = new LayoutTransition();
        ll_search.setLayoutTransition(layoutTransition);

        final MenuItem serachItem = menu.findItem(R.id.search);
        this.searchView = (SearchView) toolbar;

        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(this.searchListener);
            // Android calls onPrepareOptionsMenu after this method, and it sets the search item's
            // visibility again from searchEnabled.
            serachItem.setVisible(true);
        }

        // The theme's text colour is applied to the query text, the hint and both icons, and the
        // theme's background colour to the search view.
        int textColor = AppCapabilities.getInstance().getTextColor();
        SearchView.SearchAutoComplete autoComplete = this.searchView.findViewById(R.id.search_src_text);

        autoComplete.setTextColor(textColor);

        this.searchView.setQueryHint("Search Here");
        autoComplete.setHintTextColor(textColor);

        this.searchView.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());

        ImageView searchIcon = this.searchView.findViewById(R.id.search_button);
        searchIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        ImageView closeIcon = this.searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        this.searchView.setOnSearchClickListener(new ItemClickListener(this, 9));
        this.searchView.setOnCloseListener(new ScheduleStateListener(this));
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu call, such as those in onLoginError and
        // onActivityResult, so the login item follows the current login state.
        ExternalUser user = getCurrentUser();


        MenuItem loginMenuOption = menu.findItem(R.id.login);
        if (user != null) {
            loginMenuOption.setVisible(false);
        } else {
            loginMenuOption.setVisible(true);
        }

        MenuItem searchButton = menu.findItem(R.id.search);
        if (this.searchEnabled) {
            searchButton.setVisible(true);
        } else {
            searchButton.setVisible(false);
        }

        tintMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.login:
                BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
                break;
            default:
                break;
        }

        // The base class still receives every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
}
