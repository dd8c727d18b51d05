/*
 * Shows one playlist: a header with a thumbnail, title, subtitle and description taken from
 * playlistItem, above a list of entries. loadPlaylist sends one widget request for articleId
 * carrying every non-null "client_" intent extra. bindItem fills the header from whatever
 * playlistItem holds at the moment it is called. onCreate reads the article id, builds the list
 * adapter with this activity as its extra, wires pull-to-refresh and posts a first task to the
 * refresh view.
 */
package com.albelix.bradaLor;

import app.listeners.BitmapImageTarget;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeListAdapter;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;

import typeinfo.model.SectionInfo;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.ViewUpdateTask;


import app.bradalor.requests.BradalorWidgetRequest;

public class PlayListViewAllActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public String articleId;
    /**
     * Source of the header. bindItem treats null as empty and hides the thumbnail and every header
     * text view.
     */
    public SectionInfo playlistItem;


    public static void loadPlaylist(PlayListViewAllActivity activity) {

        CallbackDispatcher dispatcher = new CallbackDispatcher(activity, 4);
        BradalorWidgetRequest request = new BradalorWidgetRequest(dispatcher, 1);
        // The article id from the intent is sent as the widget id.
        request.widgetId = activity.articleId;
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    Object val = bundle.get(key);
                    request.putQueryParam(val, key);
                }
            }
        }
        request.execute();

    }

    public static void bindItem(PlayListViewAllActivity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in physical pixels of the default display, read through the window manager.
        int screenWidth = displayMetrics.widthPixels;

        ImageView thumbnailImageView = activity.findViewById(R.id.mf_palyitem_image);

        // The thumbnail height is 56% of the screen width, truncated. On a 1080-pixel-wide screen
        // that is (int) 604.8 = 604 pixels, close to a 16:9 frame.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.56));
        if (thumbnailImageView != null) {
            thumbnailImageView.setLayoutParams(layoutParams);
        }

        // A URL of five characters or fewer counts as absent, and the image is hidden.
        if (activity.playlistItem != null && activity.playlistItem.thumbnailUrl != null && ((String) activity.playlistItem.thumbnailUrl).length() > 5) {
            thumbnailImageView.setVisibility(View.VISIBLE);
            Uri thumbUri = Uri.parse((String) activity.playlistItem.thumbnailUrl);

            // Glide throws when asked to start a load for a destroyed activity, so no load starts
            // once the activity is finishing or destroyed.
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap().load(thumbUri);
                // The bitmap is delivered to the image view through a custom target, not by
                // loading straight into the view.
                builder.into(new BitmapImageTarget(thumbnailImageView, 4));
            }
        } else {
            // GONE rather than INVISIBLE, so a missing thumbnail takes no space in the header.
            thumbnailImageView.setVisibility(View.GONE);
        }


        TextView titleView = activity.findViewById(R.id.mf_playitem_title);
        // Each text view follows the same rule: shown only when its text is non-null and
        // non-empty, otherwise GONE.
        if (activity.playlistItem != null && activity.playlistItem.title != null && activity.playlistItem.title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(activity.playlistItem.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        final TextView subView = activity.findViewById(R.id.sub_view);
        if (activity.playlistItem != null && activity.playlistItem.subTitle != null && ((String) activity.playlistItem.subTitle).length() > 0) {
            subView.setVisibility(View.VISIBLE);
            subView.setText((String) activity.playlistItem.subTitle);
        } else {
            subView.setVisibility(View.GONE);
        }

        final TextView contentView = activity.findViewById(R.id.description_view);
        if (activity.playlistItem != null && activity.playlistItem.description != null && ((String) activity.playlistItem.description).length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText((String) activity.playlistItem.description);
        } else {
            contentView.setVisibility(View.GONE);
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_playlist_viewall_activity);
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(PlayListViewAllActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MultiTypeListAdapter adapter1 = new MultiTypeListAdapter(6);
        adapter1.items = new ArrayList();
        // This activity is passed to the adapter as its extra, and host stays null, unlike the
        // other list screens, which set host.
        adapter1.extra = this;
        adapter1.host = null;
        adapter1.items = new ArrayList();
        this.adapter = adapter1;
        recyclerView.setAdapter(adapter1);

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        // Pull-to-refresh is handled by a dispatch callback bound to this activity.
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 5));

        flashMessage = findViewById(R.id.flash_message);

        // Posted so that the first task runs after onCreate returns and the views above are all
        // assigned.
        swipeRefresh.post(new ViewUpdateTask(this, 7));
        float density = getResources().getDisplayMetrics().density;

    }


}
