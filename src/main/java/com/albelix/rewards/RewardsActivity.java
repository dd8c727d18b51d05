/*
 * Main rewards screen, with a points header, tabs for rewards and point history, and a
 * RewardsAdapter list that can be shown as a grid or a list. The tabs, points text and get-more
 * button each exist twice, as the plain views and the ones suffixed Copy, and onCreate themes and
 * wires both sets. loadRewards sends a LoyaltyRequest whose answer goes to a
 * RewardsUpdateListener. An overlay menu starts hidden and is given to an
 * OverlayMenuScrollListener when the layout has a scroll view. onActivityResult reacts to result
 * code 151 by opening incentives or switching the list mode and tab.
 */
package com.albelix.rewards;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import com.google.android.material.tabs.TabLayout;
import com.albelix.utils.BaseActivity;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import org.parceler.Parcels;
import app.rewards.LoyaltyRequest;
import users.ExternalUser;

import java.util.ArrayList;

public class RewardsActivity extends BaseActivity {
    public RewardsAdapter adapter;
    public GridRecyclerView recyclerView;
    ;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout subNavBar;
    public FlashMessage flashMessage;
    public Button getMoreButton, getMoreCopyButton;
    public TextView pointsView, pointsViewCopy, pointsLabelView, pointsLabelViewCopy;
    public TabLayout tabLayout, tabLayoutCopy;
    /**
     * Starts at DEFAULT_TAB, which is 0, the rewards tab.
     */
    public int selectedTab = DEFAULT_TAB;
    public static final int DEFAULT_TAB = 0;
    public FlashMessage flashMessageCopy;
    /** The balance card's own message view (a failed balance load shows its error there). */
    public FlashMessage balanceFlashMessage;
    public ImageView cardImage;
    /**
     * Starts in grid mode; setViewMode changes the value and applyViewMode applies it to the list.
     */
    public ViewMode viewMode = ViewMode.GRID_VIEW;

    public RewardsActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_rewards_activity);
        setTitle(this.getModule().name);
        ActivityUtils.setDisplayHomeAsUp(this, true);

        recyclerView = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tabs);
        tabLayoutCopy = findViewById(R.id.tabs_copy);
        pointsView = findViewById(R.id.point_text_view);
        pointsViewCopy = findViewById(R.id.point_text_view_copy);
        pointsLabelView = findViewById(R.id.point_label_text_view);
        pointsLabelViewCopy = findViewById(R.id.point_label_text_view_copy);
        cardImage = findViewById(R.id.card_image);
        subNavBar = findViewById(R.id.sub_nav_bar);
        getMoreButton = (Button) findViewById(R.id.get_more);
        getMoreCopyButton = findViewById(R.id.get_more_copy);
        Drawable btnDrawable = getMoreCopyButton.getBackground();
        btnDrawable.setColorFilter(AppCapabilities.getInstance().getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
        // The copy button's background is tinted with the secondary colour and given alpha 100 out
        // of 255, so the fill is partly transparent.
        btnDrawable.setAlpha(100);

        // applyTheme must run after the lookups above, because it uses subNavBar, both tab
        // layouts, both buttons and all the points views; any of them still null would throw
        // NullPointerException.
        applyTheme();

         adapter = new RewardsAdapter();
        adapter.rewards = new ArrayList<>();
        adapter.pointHistory = new ArrayList<>();
        // 0 is the adapter's starting mode; applyViewMode later replaces it with ViewMode.id.
        adapter.viewMode = 0;
         adapter.activity = this;
        adapter.rewards = null;
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);

        swipeRefresh
                .setOnRefreshListener(new MultiCallback(RewardsActivity.this, 10));
        flashMessage = findViewById(R.id.flash_message);
        flashMessageCopy = findViewById(R.id.flash_message);
        balanceFlashMessage = findViewById(R.id.balance_flash_message);
        swipeRefresh.post(new ActionRunnable(this, 28));


        TabLayout.Tab rewardsTab = tabLayout.newTab();
        rewardsTab.setText(App.instance.getString(R.string.mf_rewards_tab));
        // addTab(tab, true) selects the rewards tab. For the history tab getTabCount() is already
        // 1, so the flag is false and rewards stays selected; the copy bar below follows the same
        // steps.
        tabLayout.addTab(rewardsTab, true);

        TabLayout.Tab rewardsHistoryTab = tabLayout.newTab();
        rewardsHistoryTab.setText(App.instance.getString(R.string.mf_rewards_history_tab));
        tabLayout.addTab(rewardsHistoryTab, tabLayout.getTabCount() == 0);

        TabLayout.Tab rewardsTabCopy = tabLayoutCopy.newTab();
        rewardsTabCopy.setText(App.instance.getString(R.string.mf_rewards_tab));
        tabLayoutCopy.addTab(rewardsTabCopy, true);

        TabLayout.Tab rewardsHistoryTabCopy = tabLayoutCopy.newTab();
        rewardsHistoryTabCopy.setText(App.instance.getString(R.string.mf_rewards_history_tab));
        tabLayoutCopy.addTab(rewardsHistoryTabCopy, tabLayoutCopy.getTabCount() == 0);

        // Each tab bar gets its own RewardActionListener, with index 0 for the main bar and 1 for
        // the copy.
        tabLayout.addOnTabSelectedListener(new RewardActionListener(this, 0));
        tabLayoutCopy.addOnTabSelectedListener(new RewardActionListener(this, 1));

        getMoreButton.setOnClickListener(new TabButtonListener(this, 0));
        getMoreCopyButton.setOnClickListener(new TabButtonListener(this, 1));

        LinearLayout linearlayout =
                findViewById(R.id.overlay_menu);
        NestedScrollView nestedScrollView =
                (NestedScrollView)findViewById(R.id.my_scroll);
        linearlayout.setVisibility(View.GONE);
        // findViewById may return null here; in that case no scroll listener is set and the
        // overlay menu stays hidden.
        if(nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener
                    (new OverlayMenuScrollListener
                            (this,linearlayout));
        }

    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        subNavBar.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());

        tabLayoutCopy
                .setSelectedTabIndicatorColor(AppCapabilities.getInstance().getPrimaryColor());
        tabLayout
                .setSelectedTabIndicatorColor(AppCapabilities.getInstance().getPrimaryColor());

        // The main header text is white, while the copy button and the copy points text use the
        // secondary colour.
        getMoreButton.setTextColor(getResources().getColor(R.color.white));
        getMoreCopyButton.setTextColor(AppCapabilities.getInstance().getSecondaryColor());
        pointsViewCopy.setTextColor(AppCapabilities.getInstance().getSecondaryColor());
        pointsLabelViewCopy.setTextColor(AppCapabilities.getInstance().getSecondaryColor());
        pointsView.setTextColor(getResources().getColor(R.color.white));
        pointsLabelView.setTextColor(getResources().getColor(R.color.white));
        pointsViewCopy.setTextColor(AppCapabilities.getInstance().getSecondaryColor());
        pointsLabelViewCopy.setTextColor(AppCapabilities.getInstance().getSecondaryColor());

    }




    public final void openIncentives(){
        Intent incentiveIntent = new Intent(this, IncentivesActivity.class);
        // Passes the current module to IncentivesActivity, Parceler-wrapped as a RewardsModule
        // under Module_PARCEL_KEY.
        incentiveIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(RewardsModule.class, getModule()));
        startActivity(incentiveIntent);
    }

    public final void loadRewards(){
        ExternalUser currentUser = mf.UserStore.getMFUserForCurrentAccount();
        // With no user for the current account nothing is sent and the spinner is left as it was.
        if (currentUser != null) {
            swipeRefresh.setRefreshing(true);
            String userId = currentUser.getMemberId();
            String programId = ((RewardsModule) RewardsActivity.this.getModule()).getProgramId();
            String accountId = currentUser.getAccountId();
            // The answer goes to a RewardsUpdateListener bound to this activity, not to a callback
            // inside this class.
            LoyaltyRequest request = new LoyaltyRequest(new RewardsUpdateListener(this, 1), 0);
            request.userId = userId;
            request.programId = programId;
            request.accountId = accountId;
            request.execute();
        }
    }

    /**
     * Any index other than 0 or 1 leaves viewMode unchanged, but the reload still runs.
     */
    public final void setViewMode(int index) {
        switch (index) {
            case 0 :
                viewMode = ViewMode.GRID_VIEW;
                break;
            case 1:
                viewMode = ViewMode.LIST_VIEW;
                break;
        }
        loadRewards();
    }

    public final void applyViewMode(boolean reload) {
        // GRID_VIEW gives 2 columns and LIST_VIEW gives 1, so switching to list mode rebuilds a
        // one-column layout manager.
        int columns = viewMode  == ViewMode.GRID_VIEW ? 2 : 1;
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter's mode is updated before notifyDataSetChanged, so the rebind uses the
            // new mode.
            adapter.viewMode = viewMode.id;
            adapter.notifyDataSetChanged();
            // The layout animation is replayed only when the caller asks for a reload, not on
            // every mode change.
            if (reload) {
                recyclerView.scheduleLayoutAnimation();
            }
        } catch (Exception e) {

        }
    }





    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 151 result must come with a data Intent; a missing extra reads as 0, which matches no
        // case.
        if (resultCode == 151) {
            // 1 opens the incentives, 2 selects the rewards tab, 3 selects the history tab
            int callback =  data.getIntExtra("REWARD_PARCEL_RESULT_KEY", 0);
            switch (callback) {
                case 1 :
                    openIncentives();
                    break;
                case 2 :
                    // Both tab bars are selected together, so the main bar and the copy keep the
                    // same tab.
                    setViewMode(0);
                    tabLayout.getTabAt(0).select();
                    tabLayoutCopy.getTabAt(0).select();
                    break;
                case 3:
                    setViewMode(1);
                    tabLayout.getTabAt(1).select();
                    tabLayoutCopy.getTabAt(1).select();
                    break;
            }

        }
    }
}
