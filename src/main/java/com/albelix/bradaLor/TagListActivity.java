package com.albelix.bradaLor;

import app.session.AppSession;

import app.listeners.BitmapImageTarget;
import app.listeners.ClickDispatcher;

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
    public ArrayList tagGroups;
    public TagGroup playItem;

    static {
        defaultSelection = 0;
    }

    /**
     * On the first call (tagGroups null) the tag groups are fetched; after that, the current
     * selection is posted as a filtered query.
     */
    public final void loadTags() {
        if (this.tagGroups == null) {
            String str = this.articleId;
            CallbackAdapter callbackAdapter = new CallbackAdapter(this, 7);


            ApiRequest request = new ApiRequest(callbackAdapter, 2);
            // articleId may be null if the intent had no detail_view_article_id extra.
            request.resourceId = str;
            String accountId = AppSession.getAccountId();
            if (accountId != null) {
                request.putQueryParam(accountId, "accountId");
            }
            String str2 = this.filterConfigId;
            if (str2 != null) {
                request.putQueryParam(str2, "filterConfigId");
            }
            String str3 = this.bradaLorId;
            if (str3 != null) {
                request.putQueryParam(str3, "bradalorId");
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                for (String str4 : extras.keySet()) {
                    if (str4.startsWith("client_") && extras.get(str4) != null) {
                        request.putQueryParam(extras.get(str4), str4);
                    }
                }
            }
            request.execute();
            // The return keeps the first fetch from also sending the filter request below.
            return;
        }
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 8);
        MfaApiRequest request = new AgreementsRequest(dispatcher);
        ArrayList list = this.tagGroups;
        if (list != null) {
            for (Object obj2 : list) {
                TagGroupSection section = (TagGroupSection) obj2;
                ArrayList arrayList2 = section.items;
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : arrayList2) {
                    if (((TagGroupListItem) obj3).isSelected) {
                        arrayList3.add(obj3);
                    }
                }
                // Selected tag ids of this section, each followed by its related tag ids
                ArrayList arrayList4 = new ArrayList();
                for (Object mapToTagIds : arrayList3) {
                    TagGroupListItem tagGroupListItem = (TagGroupListItem) mapToTagIds;
                    arrayList4.add(tagGroupListItem.id);
                    for (String relativeTagId : tagGroupListItem.relativeTagIds) {
                        arrayList4.add(relativeTagId);
                    }
                }
                // A section with nothing selected adds no body key, so it does not filter.
                // Example: picking tag "a" with related ids "b" and "c" sends section.id ->
                // ["a","b","c"].
                if (!arrayList4.isEmpty()) {
                    String str5 = section.id;
                    JSONArray jSONArray = new JSONArray(arrayList4);
                    request.putBodyParam(str5, jSONArray);
                }
            }
        }
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            for (String str7 : extras2.keySet()) {
                if (str7.startsWith("client_") && extras2.get(str7) != null) {
                    request.putBodyParam(str7, extras2.get(str7));
                }
            }
        }
        TagGroup tagGroup = this.playItem;
        if (tagGroup != null) {
            String str8 = tagGroup.tagGroupId;
            // The play item filters under its own tag group only when both tagGroupId and id are
            // non-empty.
            if (!(str8 == null || tagGroup.id == null || str8.length() <= 0 || this.playItem.id.length() <= 0)) {
                ArrayList list3 = new ArrayList();
                list3.add(this.playItem.id);
                // If a section has the same id as playItem.tagGroupId, this later put may replace
                // that section's selection, depending on how putBodyParam treats a repeated key.
                request.putBodyParam(this.playItem.tagGroupId, new JSONArray(list3));
            }
        }
        String accountId2 = AppSession.getAccountId();
        if (accountId2 != null) {
            request.putBodyParam("accountId", accountId2);
        }
        String str9 = this.filterConfigId;
        if (str9 != null) {
            request.putBodyParam("filterConfigId", str9);
        }
        String str10 = this.bradaLorId;
        if (str10 != null) {
            request.putBodyParam("bradalorId", str10);
        }
        request.execute();
    }

    /**
     * Empties the list and shows the spinner while a new filter query runs.
     */
    public final void clearResults() {
        if (this.adapter != null) {
            this.adapter.items = new ArrayList();
            this.adapter.notifyDataSetChanged();
        }
        this.swipeRefresh.setRefreshing(true);
    }

    /**
     * Restyles the filter button: filled white when any tag is selected, outlined in the tint
     * colour when none is.
     */
    public final void updateFilterButton() {
        boolean z = false;
        int i2;
        ArrayList arrayList = this.tagGroups;
        if (arrayList != null) {
            // The button is highlighted as soon as any item of any section is selected
            sections:
            for (Object section : arrayList) {
                for (TagGroupListItem item : ((TagGroupSection) section).items) {
                    if (item.isSelected) {
                        z = true;
                        break sections;
                    }
                }
            }
        }
        if (z) {
            this.filterButton.setTextColor(-1);
            this.filterButton.setBackground(getDrawable(R.drawable.filter_button_bg));
            i2 = R.color.white;
        } else {
            this.filterButton.setTextColor(getResources().getColor(R.color.ios_tint));
            this.filterButton.setBackground(getDrawable(R.drawable.filter_button_border_bg));
            i2 = R.color.ios_tint;
        }

        Drawable[] compoundDrawables = this.filterButton.getCompoundDrawables();
        int length = compoundDrawables.length;
        for (int i3 = 0; i3 < length; i3++) {
            Drawable drawable = compoundDrawables[i3];
            if (drawable != null) {
                // Compound drawables are tinted to match the text so the icon follows the selected
                // or unselected state.
                drawable.setColorFilter(new PorterDuffColorFilter(this.filterButton.getContext().getColor(i2), PorterDuff.Mode.SRC_IN));
            }
        }

        float f = getResources().getDisplayMetrics().density;
        // Padding in dp turned into pixels; at density 2.0 this gives 6 px top and bottom and 16
        // px on the sides.
        int i4 = (int) (3.0f * f);
        int i5 = (int) (f * 8.0f);
        this.filterButton.setPadding(i5, i4, i5, i4);
    }

    public final void updateHeader() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        ImageView imageView = (ImageView) findViewById(R.id.mf_palyitem_image);
        // The header image fills the width at a 0.56 height ratio, about 16:9; a 1080 px wide
        // screen gives 604 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (((double) i) * 0.56d));
        if (imageView != null) {
            imageView.setLayoutParams(layoutParams);
        }
        TagGroup tagGroup = this.playItem;
        // A thumbnail URL of 5 characters or fewer counts as missing and hides the image.
        if (tagGroup != null && tagGroup.thumbnailUrl != null && tagGroup.thumbnailUrl.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            Uri parse = Uri.parse(this.playItem.thumbnailUrl);
            // Glide is not started for a finishing or destroyed activity.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(parse);
                requestBuilder.into(new BitmapImageTarget(imageView, 5));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.mf_playitem_title);
        TagGroup tagGroup2 = this.playItem;
        if (tagGroup2 != null && tagGroup2.title != null && tagGroup2.title.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.playItem.title);
        } else {
            textView.setVisibility(View.GONE);
        }
        TextView textView2 = (TextView) findViewById(R.id.sub_view);
        TagGroup tagGroup3 = this.playItem;
        if (tagGroup3 != null && tagGroup3.subTitle != null && tagGroup3.subTitle.length() > 0) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(this.playItem.subTitle);
        } else {
            textView2.setVisibility(View.GONE);
        }
        TextView textView3 = (TextView) findViewById(R.id.description_view);
        TagGroup tagGroup4 = this.playItem;
        if (tagGroup4 != null && tagGroup4.description != null && tagGroup4.description.length() > 0) {
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(this.playItem.description);
        } else {
            textView3.setVisibility(View.GONE);
        }
        // The filter button is shown only when a shop front id is known.
        this.filterButton.setVisibility(this.bradaLorId != null ? View.VISIBLE : View.GONE);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_list_activity);
        AppUtils.setPortraitOnly(this, true);
        setupToolbar();
        getSupportActionBar().setTitle("");
        // Each id is taken from the intent only if it was not set before; a failed lookup leaves
        // it null.
        if (this.articleId == null) {
            try {
                this.articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException unused) {
            }
        }
        if (this.bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException unused2) {
            }
        }
        if (this.filterConfigId == null) {
            try {
                this.filterConfigId = getIntent().getStringExtra("filterConfigId");
            } catch (NullPointerException unused3) {
            }
        }
        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        MFRobotoTextView mFRobotoTextView = (MFRobotoTextView) findViewById(R.id.filter);
        this.filterButton = mFRobotoTextView;
        mFRobotoTextView.setText(getResources().getString(R.string.filter_button_label));
        this.filterButton.setOnClickListener(new ClickDispatcher(16, this, bradaLorModule));

        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView2;
        recyclerView2.addItemDecoration(new ListItemDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(13);
        new ArrayList<>();
        multiTypeAdapter.host = this;
        // items starts out null; the list is supplied after the tag groups load.
        multiTypeAdapter.items = null;
        this.adapter = multiTypeAdapter;
        this.recyclerView.setAdapter(multiTypeAdapter);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh = swipeRefreshLayout;
        setupSwipeRefresh(swipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new StartupCallback(this, 19));
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // The first loadTags runs after layout through the posted task, so the refresh indicator
        // can be shown.
        this.swipeRefresh.post(new ViewUpdateTask(this, 10));
        float f = getResources().getDisplayMetrics().density;
    }
}
