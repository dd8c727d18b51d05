/*
 * Screen that lists the member's bookings. loadBookings sends the showHistory choice, the API key
 * and the user's token to the module's /mybookings endpoint, and the answer goes to
 * refreshListener. With no user it shows a not-logged-in message whose button leads to login, and
 * a user without a token goes through retryAuthentication instead. A loading flag turns away new
 * calls while it is set. Results from the login screen and from other launched screens trigger
 * reloads in onActivityResult, and the layout's group-by tabs get their own touch and selection
 * listeners.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiException;
import app.legend.ui.SectionedScheduleAdapter;
import app.zensalin.BLBaseActivity;
import app.zensalin.MyBookingsCallback;
import app.zensalin.ToggleState;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import app.flags2.FeatureFlags;
import app.listeners.TabListener;
import app.listeners.TouchDispatcher;

import com.google.android.material.tabs.TabLayout;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.views.ListDividerDecoration;

import java.util.ArrayList;

import mf.UserStore;
import app.animation.AwsCredentialsProvider;
import app.ralrilix.GSBookingStatus;
import requests.MyBookingsRequest;
import users.ExternalUser;
import app.adapter.StartupCallback;

public class BLMyBookingsViewActivity extends BLBaseActivity {

    public static final int INITIAL_POSITION = 0;
    public SectionedScheduleAdapter adapter;
    public RecyclerView recyclerView;

    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to true just after a request is sent; while it is true, every loadBookings call returns
     * at once.
     */
    public boolean loading = false;
    public TabLayout groupByTabs;

    /**
     * Both flags start false in the constructor, and flagOne is reset in onActivityResult when
     * history is shown.
     */
    public final ToggleState filterState = new ToggleState();
    /**
     * Sent as the showHistory request parameter; a value of 1 makes onActivityResult reset flagOne
     * before reloading.
     */
    public int showHistory = 0;

    public final ArrayList bookings = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    /**
     * After onCreate the adapter holds this exact list, so changing it and notifying the adapter
     * updates the screen.
     */
    public final ArrayList listItems = new ArrayList();

    public final BLModule getBLModule(){
        return (BLModule) super.getModule();
    }
    /**
     * Every use of getModule returns the module cast to BLModule, so a module of any other type
     * fails with a ClassCastException.
     */
    @Override
    public final Module getModule() {
        return getBLModule();
    }

    /**
     * Field initialisers run before this body, so filterState already exists when its flags are
     * cleared.
     */
    public BLMyBookingsViewActivity(){
        super();
        filterState.flagOne = false;
        filterState.flagTwo = false;
    }
     /**
      * Passed to every MyBookingsRequest, so it receives each bookings response.
      */
     public final AwsCredentialsProvider refreshListener = new AwsCredentialsProvider(this, 24);

    @Override
    public final void onLoginError(ApiException exception){
        // A non-network error clears the stored provider value and the user, reloads and opens
        // login. A network error shows the error, with a StartupCallback attached to the retry
        // button.
        if (!exception.isNetworkError()) {
            ActivityUtils.putProviderValue(getBLModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(this.getBLModule().getProviderIdAsString());
            this.loadBookings(true);
            this.openLogin();
        } else {
            flashMessage.setTitleText(exception.getErrorTitle());
            flashMessage.setSubTitleText(exception.getDescription());
            flashMessage.setOnButtonClickListener(new StartupCallback(this, 7));
            flashMessage.show();
        }
    }
    @Override
    public final void onAuthReady(){
        this.loadBookings(true);
    }

    public final void openLogin() {
        BLLoginActivity.startLogin(this,getBLModule(), getSourceInfo());
    }

    /**
     * Any exception while building the message is ignored, so a call made before flashMessage is
     * assigned does nothing.
     */
    public final void showNotLoggedIn(){
        try {
            flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener(new MyBookingsCallback(this));
            flashMessage.hideRetryIcon();
            flashMessage.show();
        }catch (Exception e){}
    }


    /**
     * showLoading chooses whether the progress indicator is shown while the request runs.
     */
    public final void loadBookings(boolean showLoading){
        if (loading) return;

        try{
            ExternalUser user = getCurrentUser();

            // Returns without setting loading, so a later call, for example after login, can still
            // send a request.
            if(user == null){
                showNotLoggedIn();
                swipeRefresh.setRefreshing(false);
                return;
            }

            // A user who has no token triggers retryAuthentication and no request is sent.
            if(hasCurrentUser()) {
                if(getCurrentUser().getToken()==null){
                    retryAuthentication();return;
                }
            }

            if(showLoading) showProgress();
            String baseUrl = getBLModule().getBaseUrl();

            MyBookingsRequest request = new MyBookingsRequest(null, this.refreshListener);
            request.items = new ArrayList();
            GSBookingStatus status = GSBookingStatus.Booked;
            request.baseUrl = baseUrl;
            request.url = (baseUrl + "/mybookings");

            // Example: with showHistory 0 the request carries showHistory=0 plus the API key and
            // the token.
            request.addIntParam(this.showHistory,"showHistory");
            request.addParam("apikey", getBLModule().getApiKey());
            request.addParam("token",user.getToken());
            request.execute();
            // loading is set only after execute has returned. A NullPointerException before this
            // point is swallowed below and leaves loading false.
            loading = true;

        }catch (NullPointerException ex){

        }

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 14 causes a reload here only when FeatureFlags.DEFAULT is enabled.
        if(requestCode==14) {
            if (FeatureFlags.DEFAULT.enabled) {
                this.loadBookings(false);
                swipeRefresh.setRefreshing(true);
            }
        }
        // 112 is the code used by BLLoginActivity.startLogin, and 5 is what completeLogin returns.
        // Any other result shows the not-logged-in message again.
        if(requestCode==112){
            if (resultCode == 5){
                flashMessage.hide(false);
                swipeRefresh.setRefreshing(true);
                this.loadBookings(false);
            }else {
                this.showNotLoggedIn();
            }
        }

        // A login that ends with result 5 also reaches this branch. The first loadBookings(false)
        // above has already set loading, so this second call returns at the guard.
        if((requestCode == 14 && resultCode == 24) || (resultCode == 5)){
            if(this.showHistory==1){
                filterState.flagOne = false;
            }
            this.loadBookings(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        // Uses the same layout as the schedule list; the group_by tabs are made visible below.
        setContentView(R.layout.bl_schedule_list_activity);

        setTitle(getBLModule().getName());
        ActivityUtils.initActivity(this, true);
        setupToolbar();

        findViewById(R.id.group_by).setVisibility(View.VISIBLE);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.addItemDecoration(new ListDividerDecoration());
        this.recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new SectionedScheduleAdapter(3);
        this.adapter.items = new ArrayList();

        this.recyclerView.setAdapter(this.adapter);
        // The empty list created above is replaced by listItems, the list that later updates fill.
        this.adapter.items = this.listItems;
        this.adapter.notifyDataSetChanged();

        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(this.adapter);
        this.recyclerView.addItemDecoration(itemDecoration);

        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh.setOnRefreshListener(new MyBookingsCallback(this));
        setupSwipeRefresh(this.swipeRefresh);

        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        this.recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new MyBookingsItemHandler(this)));

        this.groupByTabs = (TabLayout) findViewById(R.id.group_by);
        this.groupByTabs.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
        this.groupByTabs.setTabTextColors(AppCapabilities.getInstance().getTextColor(), AppCapabilities.getInstance().getTextColor());
        this.groupByTabs.setSelectedTabIndicatorColor(AppCapabilities.getInstance().getTextColor());
        try {

            // Each child of the tab strip gets a TouchDispatcher. If the TabLayout has no first
            // child, the NullPointerException is caught and the tabs keep their default touch
            // handling.
            ViewGroup slidingTabStrip = (LinearLayout) this.groupByTabs.getChildAt(0);
            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                slidingTabStrip.getChildAt(i).setOnTouchListener(new TouchDispatcher(this, 7));
            }


        } catch (NullPointerException e) {}

        this.groupByTabs.addOnTabSelectedListener(new TabListener(this, 9));

        // The first load runs only after the views it uses, swipeRefresh and flashMessage, have
        // been assigned.
        this.loadBookings(true);
        this.flashMessage = (FlashMessage)this.findViewById(R.id.flash_message);

    }


}
