/*
 * Shows a header for one play item above a list of tag sections that the user can filter by.
 * loadTags works in two phases. While tagGroups is null, it requests the tag data for articleId,
 * with identifiers and client_ extras as query parameters. Once tagGroups is set, it sends the
 * selected tag ids, play item id, extras and identifiers as body fields of a second request.
 * updateFilterButton restyles the filter button from the selection state, updateHeader fills the
 * header from playItem, and clearResults empties the list before a new query.
 */
package com.albelix.bradaLor;

import app.session.AppSession;

import app.listeners.BitmapImageTarget;
import app.listeners.ClickDispatcher;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeAdapter;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ListItemDecoration;

import login.ApiRequest;

import java.util.ArrayList;

import agreements.AgreementsRequest;

import org.json.JSONArray;

import app.auth2.MfaApiRequest;

import app.adapter.StartupCallback;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.ViewUpdateTask;

import app.media.TagGroup;


public class TagListActivity extends BaseActivity {

    public String bradaLorId;
    public static final int defaultSelection;
    public MFRobotoTextView filterButton;
    public String filterConfigId;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public String articleId;
    /**
     * Raw list of TagGroupSection entries; it stays null until tags are loaded, and that null
     * check decides which request loadTags sends.
     */
    public ArrayList tagGroups;
    /**
     * Source of the header content; its id is also sent in the filter request body.
     */
    public TagGroup playItem;

    static {
        defaultSelection = 0;
    }

    public final void loadTags() {
        // First phase: with no tags loaded yet, only the tag data is requested for articleId, and
        // the method returns without sending any filter.
        if (this.tagGroups == null) {
            CallbackAdapter callbackAdapter = new CallbackAdapter(this, 7);


            ApiRequest request = new ApiRequest(callbackAdapter, 2);
            request.resourceId = this.articleId;
            String accountId = AppSession.getAccountId();
            if (accountId != null) {
                request.putQueryParam(accountId, "accountId");
            }
            String filterConfigId = this.filterConfigId;
            if (filterConfigId != null) {
                request.putQueryParam(filterConfigId, "filterConfigId");
            }
            String bradaLorId = this.bradaLorId;
            if (bradaLorId != null) {
                // The query key is bradalorId, spelled differently from the bradaLorId intent
                // extra.
                request.putQueryParam(bradaLorId, "bradalorId");
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (key.startsWith("client_") && extras.get(key) != null) {
                        // Caller extras prefixed client_ are forwarded value first and key second,
                        // keys unchanged; null values are skipped.
                        request.putQueryParam(extras.get(key), key);
                    }
                }
            }
            request.execute();
            return;
        }
        // Second phase: tags are loaded, so the selection is sent in a request body built by
        // walking every section.
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 8);
        MfaApiRequest request = new AgreementsRequest(dispatcher);
        ArrayList list = this.tagGroups;
        if (list != null) {
            for (Object sectionEntry : list) {
                TagGroupSection section = (TagGroupSection) sectionEntry;
                ArrayList selectedItems = new ArrayList();
                for (TagGroupListItem item : section.items) {
                    if (item.isSelected) {
                        selectedItems.add(item);
                    }
                }
                // Selected tag ids of this section, each followed by its related tag ids
                ArrayList tagIds = new ArrayList();
                for (Object selectedEntry : selectedItems) {
                    TagGroupListItem tagGroupListItem = (TagGroupListItem) selectedEntry;
                    tagIds.add(tagGroupListItem.id);
                    for (String relativeTagId : tagGroupListItem.relativeTagIds) {
                        tagIds.add(relativeTagId);
                    }
                }
                // Example: in section s1, selecting a (related b, c) and d (none) gives s1 -> [a,
                // b, c, d]; ids are not deduplicated, and a section with nothing selected adds no
                // key.
                if (!tagIds.isEmpty()) {
                    request.putBodyParam(section.id, new JSONArray(tagIds));
                }
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    // putBodyParam takes the key first, the opposite order of putQueryParam in the
                    // first phase.
                    request.putBodyParam(key, extras.get(key));
                }
            }
        }
        TagGroup tagGroup = this.playItem;
        if (tagGroup != null) {
            String tagGroupId = tagGroup.tagGroupId;
            // Sent only when the play item has a non-empty tagGroupId and a non-empty id; its id
            // then goes in as a one-element array keyed by its tag group id, the same shape as a
            // section's selection.
            if (!(tagGroupId == null || tagGroup.id == null || tagGroupId.length() <= 0 || this.playItem.id.length() <= 0)) {
                ArrayList playItemIds = new ArrayList();
                playItemIds.add(this.playItem.id);
                request.putBodyParam(this.playItem.tagGroupId, new JSONArray(playItemIds));
            }
        }
        // The identifiers from the first phase are sent again, now as body fields, each only when
        // non-null.
        String accountId = AppSession.getAccountId();
        if (accountId != null) {
            request.putBodyParam("accountId", accountId);
        }
        String filterConfigId = this.filterConfigId;
        if (filterConfigId != null) {
            request.putBodyParam("filterConfigId", filterConfigId);
        }
        String bradaLorId = this.bradaLorId;
        if (bradaLorId != null) {
            request.putBodyParam("bradalorId", bradaLorId);
        }
        request.execute();
    }

    /**
     * Empties the list and shows the spinner while a new filter query runs.
     */
    public final void clearResults() {
        if (this.adapter != null) {
            // A new empty list is assigned rather than the old one being cleared, so the list the
            // adapter held before is left untouched.
            this.adapter.items = new ArrayList();
            this.adapter.notifyDataSetChanged();
        }
        // swipeRefresh is assigned in onCreate, so this must not be called before then.
        this.swipeRefresh.setRefreshing(true);
    }

    public final void updateFilterButton() {
        boolean anySelected = false;
        int tintColor;
        ArrayList arrayList = this.tagGroups;
        if (arrayList != null) {
            // The button is highlighted as soon as any item of any section is selected
            sections:
            for (Object section : arrayList) {
                for (TagGroupListItem item : ((TagGroupSection) section).items) {
                    if (item.isSelected) {
                        anySelected = true;
                        break sections;
                    }
                }
            }
        }
        // tintColor holds a color resource id, not a color; it is resolved through the context
        // when the drawables are tinted.
        if (anySelected) {
            this.filterButton.setTextColor(Color.WHITE);
            this.filterButton.setBackground(getDrawable(R.drawable.filter_button_bg));
            tintColor = R.color.white;
        } else {
            this.filterButton.setTextColor(getResources().getColor(R.color.ios_tint));
            this.filterButton.setBackground(getDrawable(R.drawable.filter_button_border_bg));
            tintColor = R.color.ios_tint;
        }

        Drawable[] compoundDrawables = this.filterButton.getCompoundDrawables();
        // getCompoundDrawables returns four slots (left, top, right and bottom); empty ones are
        // null and skipped, and the rest are recolored with SRC_IN so only their shape is kept.
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(this.filterButton.getContext().getColor(tintColor), PorterDuff.Mode.SRC_IN));
            }
        }

        // Padding is set again after setBackground, which can replace it with the new drawable's
        // own padding. Example: density 2.0 gives 6 px vertical and 16 px horizontal; at 1.5 the
        // vertical 4.5 truncates to 4.
        float density = getResources().getDisplayMetrics().density;
        int verticalPadding = (int) (3.0f * density);
        int horizontalPadding = (int) (density * 8.0f);
        this.filterButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public final void updateHeader() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ImageView imageView = (ImageView) findViewById(R.id.mf_palyitem_image);
        // Height follows screen width: a 1080 px wide screen gives 604 px, since 604.8 is
        // truncated.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.56d));
        if (imageView != null) {
            imageView.setLayoutParams(layoutParams);
        }
        TagGroup tagGroup = this.playItem;
        // A thumbnail URL of five characters or fewer counts as missing and hides the image.
        if (tagGroup != null && tagGroup.thumbnailUrl != null && tagGroup.thumbnailUrl.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            Uri thumbnailUri = Uri.parse(this.playItem.thumbnailUrl);
            // Glide refuses to start a load for a destroyed activity, so the load is skipped once
            // the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(thumbnailUri);
                requestBuilder.into(new BitmapImageTarget(imageView, 5));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Title, subtitle and description each show only when non-null and non-empty; otherwise
        // they are removed from the layout with GONE.
        TextView titleView = (TextView) findViewById(R.id.mf_playitem_title);
        if (tagGroup != null && tagGroup.title != null && tagGroup.title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.playItem.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView subtitleView = (TextView) findViewById(R.id.sub_view);
        if (tagGroup != null && tagGroup.subTitle != null && tagGroup.subTitle.length() > 0) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(this.playItem.subTitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        TextView descriptionView = (TextView) findViewById(R.id.description_view);
        if (tagGroup != null && tagGroup.description != null && tagGroup.description.length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(this.playItem.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // The filter button is shown only when a bradaLorId is known.
        this.filterButton.setVisibility(this.bradaLorId != null ? View.VISIBLE : View.GONE);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_list_activity);
        AppUtils.setPortraitOnly(this, true);
        setupToolbar();
        getSupportActionBar().setTitle("");
        // articleId, bradaLorId and filterConfigId fall back to intent extras only while still
        // null; a lookup that throws NullPointerException leaves its field null.
        if (this.articleId == null) {
            try {
                this.articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException unused) {
            }
        }
        if (this.bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException unused) {
            }
        }
        if (this.filterConfigId == null) {
            try {
                this.filterConfigId = getIntent().getStringExtra("filterConfigId");
            } catch (NullPointerException unused) {
            }
        }
        // A null module is passed on to the filter click handler as is; a module of another type
        // would throw ClassCastException here.
        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        MFRobotoTextView mFRobotoTextView = (MFRobotoTextView) findViewById(R.id.filter);
        this.filterButton = mFRobotoTextView;
        mFRobotoTextView.setText(getResources().getString(R.string.filter_button_label));
        this.filterButton.setOnClickListener(new ClickDispatcher(16, this, bradaLorModule));

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.addItemDecoration(new ListItemDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(13);
        multiTypeAdapter.host = this;
        // The adapter starts with null items, unlike clearResults, which gives it an empty list.
        multiTypeAdapter.items = null;
        this.adapter = multiTypeAdapter;
        this.recyclerView.setAdapter(multiTypeAdapter);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh = swipeRefreshLayout;
        setupSwipeRefresh(swipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new StartupCallback(this, 19));
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // Posted so the task runs from the swipe layout's message queue after onCreate returns.
        this.swipeRefresh.post(new ViewUpdateTask(this, 10));
    }
}
