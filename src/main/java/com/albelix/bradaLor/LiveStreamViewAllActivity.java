/*
 * Lists live streams one day at a time, inside a window of displayDays days that starts today;
 * arrow buttons in the toolbar step between days. dayOffset picks the day. loadStreams turns that
 * offset into a UTC start and end time for the day and sends them in one request, along with the
 * widget id and any "client_" intent extras. updateDateLabel shows that day's name and hides
 * whichever arrow would leave the window. onCreate builds the list and refresh views and wires
 * both arrows. A positive "display_days" int extra resizes the window, and the label is drawn once
 * at the end.
 */
package com.albelix.bradaLor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.StreamCountClickListener;
import app.dispatch.ViewUpdateTask;

import app.bradalor.requests.BradalorWidgetRequest;

public class LiveStreamViewAllActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public String articleId;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Days ahead of today: 0 is today, and the last day inside the window is displayDays - 1.
     */
    public int dayOffset = DEFAULT_OFFSET;
    /**
     * Length of the day window; stays 14 unless the intent supplies a positive "display_days" int.
     */
    public int displayDays = 14;

    public Toolbar toolbar;
    public TextView dateLabel;
    public TextView previousDateButton;
    public TextView nextDateButton;

    public final void loadStreams() {

        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 0);
        BradalorWidgetRequest request = new BradalorWidgetRequest(dispatcher, 0);
        // The article id from the intent is sent as the widget id.
        request.widgetId = articleId;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    Object val = bundle.get(key);
                    request.putQueryParam(val, key);
                }
            }
        }

        // When the offset is at or past the end of the window, no startTime or endTime is added
        // and the request goes out with no time range.
        if (this.dayOffset < this.displayDays) {
            final Date startOfDate = DateHelper.startOfDayPlusDays(new Date(), this.dayOffset, null);
            // The end is the end of that same day.
            final Date endOfDate = DateHelper.endOfDay(null, startOfDate);
            // The 'Z' in the pattern is a quoted literal, not a zone field, so only the UTC zone
            // set on the next line makes the text a real UTC time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            formatter2.setTimeZone(TimeZone.getTimeZone("UTC"));

            String from = formatter.format(startOfDate);
            String till = formatter2.format(endOfDate);
            // Value first, name second, matching the other putQueryParam calls.
            request.putQueryParam(from, "startTime");
            request.putQueryParam(till, "endTime");
        }

        request.execute();
    }

    public final void updateDateLabel() {

        if (this.dayOffset < this.displayDays) {
            Date startOfDate = DateHelper.startOfDayPlusDays(new Date(), this.dayOffset, null);
            // Gives an abbreviated weekday, a two-digit day of the month and an abbreviated month
            // name, in English whatever the device locale is.
            SimpleDateFormat formatter = new SimpleDateFormat("E dd MMM", Locale.ENGLISH);
            String title = formatter.format(startOfDate);
            try {
                this.dateLabel.setText(title);
            } catch (NullPointerException e) {
                this.dateLabel.setText("");
            }
        }

        // With the default 14 days, the back arrow shows for offsets 1 to 13 and the forward arrow
        // for 0 to 12. So at offset 0 only forward is visible, and at 13 only back.
        this.previousDateButton.setVisibility(this.dayOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        this.nextDateButton.setVisibility(this.dayOffset < displayDays - 1 ? View.VISIBLE : View.INVISIBLE);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_livestreams_list_activity);
        ActivityUtils.configureActivity(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException e) {
            }
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ListItemDecoration());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(LiveStreamViewAllActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MultiTypeAdapter adapter1 = new MultiTypeAdapter(11);
        adapter1.items = new ArrayList();
        adapter1.host = this;
        adapter1.items = new ArrayList();
        this.adapter = adapter1;
        recyclerView.setAdapter(adapter1);

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 1));

        flashMessage = findViewById(R.id.flash_message);

        // The posted task runs only after onCreate returns, so any display_days override read
        // below is already in place when it runs.
        swipeRefresh.post(new ViewUpdateTask(this, 2));
        float density = getResources().getDisplayMetrics().density;

        toolbar = findViewById(R.id.toolbar);
        dateLabel = toolbar.findViewById(R.id.date_label);
        previousDateButton = toolbar.findViewById(R.id.date_left);
        nextDateButton = toolbar.findViewById(R.id.date_right);

        previousDateButton.setOnClickListener(new StreamCountClickListener(this, 0));

        nextDateButton.setOnClickListener(new StreamCountClickListener(this, 1));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.equals("display_days") && bundle.get(key) != null) {
                    // Bundle.getInt returns 0 when the stored value is not an int, so a string
                    // such as "7" fails the val > 0 test and the current window length stays.
                    int val = bundle.getInt(key);
                    if (val > 0) {
                        displayDays = val;
                    }
                }
            }
        }

        // Runs after displayDays is settled, so the forward arrow's visibility uses the overridden
        // window length.
        updateDateLabel();

    }

}
