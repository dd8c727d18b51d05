package com.albelix.agreements;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import app.agreements.AgreementsListAdapter;

/**
 * The member's agreements in two tabs: all of them (tab 0) and the ones still shown (tab 1). The
 * dispatchers of the first commit fill allAgreements and visibleAgreements, switch tabs and cancel
 * an agreement; loadAgreements shows the selected tab's list again. Nothing in the app opens this
 * screen yet.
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
        loadAgreements(true);
    }

    public void loadAgreements(boolean showProgress) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        ArrayList list = selectedTabIndex == 0 ? allAgreements : visibleAgreements;
        agreementsAdapter.items = list != null ? list : new ArrayList();
        agreementsAdapter.refresh();
    }
}
