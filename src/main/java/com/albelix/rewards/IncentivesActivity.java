/*
 * Shows a pull-to-refresh list of ways to earn coins for the current rewards module. onCreate
 * builds a one-column list, themes the sub navigation bar and posts an ActionRunnable onto the
 * refresh view. fetchIncentives sends an ApiRequest with the module's program id and the current
 * user's account id, and the reply goes to a CallbackRouter bound to this activity. The swipe
 * gesture goes to a CallbackAdapter, which is also bound to this activity.
 */
package com.albelix.rewards;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import app.legend.ui.MultiTypeAdapter;
import com.albelix.utils.BaseActivity;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.info.CallbackAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.module.RewardsModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import java.util.ArrayList;

import login.ApiRequest;
import users.ExternalUser;

public class IncentivesActivity extends BaseActivity {
    public GridRecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    /**
     * Passes 1 to the BaseActivity constructor, the same value that every activity in these files
     * passes.
     */
    public IncentivesActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // eventType is assigned before super.onCreate runs, so the value is already in place for
        // anything the base class does during creation.
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_incentives_activity);
        setTitle(this.getModule().name);
        ActivityUtils.setDisplayHomeAsUp(this, true);


        applyTheme();

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new MultiTypeAdapter(3);
        adapter.items = new ArrayList<>();
        adapter.host = this;
        adapter.items = null;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        try {
            // One column, so the incentives show as a single vertical list; if any step in this
            // block throws, the exception is caught and the list keeps whatever layout state it
            // had reached.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } catch (Exception e) {

        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);

        swipeRefresh
                .setOnRefreshListener(new CallbackAdapter(IncentivesActivity.this, 9));
        flashMessage = findViewById(R.id.flash_message);

        // Posting defers the runnable until the refresh view's message queue runs it, which
        // happens after onCreate has returned.
        swipeRefresh.post(new ActionRunnable(this, 26));


    }


    @Override
    public final void applyTheme() {
        super.applyTheme();
        LinearLayout subNavBar = (LinearLayout) findViewById(R.id.sub_nav_bar);
        // Both sub-bar colours come from the AppCapabilities singleton, so the header follows the
        // app's configured primary and secondary colours.
        subNavBar.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        TextView subTitle = findViewById(R.id.sub_title);
        subTitle.setText("You can get coins in a lot \n more ways");
        subTitle.setTextColor(AppCapabilities.getInstance().getSecondaryColor());

    }

    /**
     * Does nothing when mf.UserStore returns no user for the current account, so the spinner is
     * never started in that case. Otherwise it turns the spinner on before the request is sent.
     */
    public static void fetchIncentives(IncentivesActivity activity) {
        ExternalUser currentUser = mf.UserStore.getMFUserForCurrentAccount();
        if (currentUser != null) {
            activity.swipeRefresh.setRefreshing(true);
            // The cast requires the activity's module to be a RewardsModule; any other module type
            // throws ClassCastException here.
            String programId = ((RewardsModule) activity.getModule()).getProgramId();
            String accountId = currentUser.getAccountId();
            CallbackRouter callbackRouter = new CallbackRouter(activity, 9);
            ApiRequest request = new ApiRequest(callbackRouter, 1);
            request.programId = programId;
            request.accountId = accountId;
            request.execute();
        }
    }
}
