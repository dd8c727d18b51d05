package com.albelix.agreements;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import agreements.AgreementsRequest;
import app.agreements.AgreementsListAdapter;
import app.dispatch2.AgreementsCallback;
import app.listeners.TabListener;
import app.listeners.TouchDispatcher;

/**
 * The member's agreements in two tabs: all of them (tab 0) and the ones still shown (tab 1).
 * loadAgreements asks the server for them, and AgreementsCallback (type 0) fills allAgreements and
 * visibleAgreements and shows the selected tab's list; the dispatchers switch tabs
 * (TabListener 4) and cancel an agreement (a row's ClickDispatcher 28). The agreements module
 * (type 26) opens it.
 */
public class MFAgreementsListActivity extends BaseActivity {
    /** The tab the screen opens on. */
    public static int initialTabIndex = 0;

    public boolean loading;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public ArrayList allAgreements;
    public ArrayList visibleAgreements;
    public int selectedTabIndex = initialTabIndex;
    public AgreementsListAdapter agreementsAdapter;
    public TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_agreements_list);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        agreementsAdapter = new AgreementsListAdapter(this);
        recyclerView.setAdapter(agreementsAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> loadAgreements(false));
        // The tabs switch lists through TabListener 4; while a load runs, TouchDispatcher 4 takes
        // their touches, so the tab stays.
        tabs = findViewById(R.id.group_by);
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setOnTouchListener(new TouchDispatcher(this, 4));
        tabs.addOnTabSelectedListener(new TabListener(this, 4));
        loadAgreements(true);
    }

    /** Asks the server for the member's agreements; AgreementsCallback (type 0) shows them or the error. */
    public void loadAgreements(boolean showProgress) {
        if (showProgress) showProgress();
        loading = true;
        new AgreementsRequest(new AgreementsCallback(this, 0), 3).execute();
    }
}
