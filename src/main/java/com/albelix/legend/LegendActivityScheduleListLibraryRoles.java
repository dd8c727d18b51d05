/*
 * Lines moved unchanged out of LegendActivityScheduleList.java: the Paginate library's own
 * loading-footer and paging internals that R8 merged into the screen. The screen now pages through
 * the served Paginate library (com.paginate.Paginate).
 * Not compiled (build/excluded); each block is headed by its line in the first commit's LegendActivityScheduleList.java.
 */
package com.albelix.legend;

import app.account.ExternalUser;
import app.listeners.IntRange;
import app.listeners.RecyclerScrollListener;
import app.listeners.ScheduleItemCallbacks;
import app.listeners.ScheduleListCallbacks;
import app.listeners.ScheduleListClickListener;
import app.listeners.ScheduleSearchListener;
import app.listeners.ViewState;
import app.session.AppSession;
import app.legend.ActivityListResult;
import app.legend.ui.MultiTypeListAdapter;
import app.legend.ui.ScheduleAdapter;
import app.decoration.StickyHeaderDecoration;
import app.ui.recycler.InfiniteScrollListener;
import app.ui.recycler.LoadingFooterAdapter;
import app.ui.recycler.LoadingSpanSizeLookup;
import app.ui.recycler.StaggeredLayoutRunnable;
import app.device.DeviceIdentity;
import app.auth2.LogoutSession;
import app.paging.StickyHeaderController;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.ScheduleDay;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.MessageAdapterDataObserver;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.views.ListDividerDecoration;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ComposeHelpers;

/**
 * Two steps run in order here: any paging helper already attached is taken down (its scroll
 * listener, data observer, loading-footer adapter and span lookup), and then a new helper is built
 * around the schedule list's current adapter and stored in pagingHelper for the next teardown.
 */
final class LegendActivityScheduleListLibraryRoles {
    // ---- first commit line 425
            StickyHeaderController s = this.pagingHelper;
            /**
             * The old helper's scroll listener is removed from the recycler's listener list, when
             * that list exists, so scrolling no longer reaches the discarded helper.
             */
            RecyclerView h = (RecyclerView) s.recyclerView;
            InfiniteScrollListener oldScrollListener = (InfiniteScrollListener) s.scrollListener;
            ArrayList scrollListeners = h.s0;
            if (scrollListeners != null) {
                scrollListeners.remove(oldScrollListener);
    // ---- first commit line 433
            if(h.getAdapter() instanceof LoadingFooterAdapter){
               // The recycler currently shows the loading-footer wrapper, so the adapter it wraps
               // is taken back to be shown directly again.
               p4.a0_2 adapter = ((LoadingFooterAdapter)h.getAdapter()).innerAdapter;


                // Unregistering the old observer keeps changes to the inner adapter from reaching
                // the discarded helper.
                adapter.a_4.unregisterObserver((MessageAdapterDataObserver) s.dataObserver);


                p4.i0_2 layoutManager = h.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
                    // The first position and its pixel offset are saved before the adapter swap,
                    // so the list can be put back at the same place afterwards.
                    int firstPosition = linearManager.N0();
                    int left;
                    int top;
                    //include the extra offset in case we're in the middle of the first item
                    View child = layoutManager.q(firstPosition);
                    if(child != null) {
                        // When t is false, the offset is the child's left and top edges; otherwise
                        // it is measured from the right and bottom edges against the recycler's
                        // width and height.
                        if(!linearManager.t){
                            left = child.getLeft();
                            top = child.getTop();
                        } else {
                            left = child.getRight() - h.getWidth();
                            top = child.getBottom() - h.getHeight();
                        }
                    } else {
                        // With no view at that position there is no partial offset to restore.
                        top = 0;
                        left = 0;
                    }
                    h.setAdapter(adapter);
                    h.e0(firstPosition);
                    // The saved offset is undone by scrolling by its negation: a first child whose
                    // top sits at -30 gives scrollBy(0, 30).
                    h.scrollBy( -left, -top);
                } else if(layoutManager instanceof StaggeredGridLayoutManager){
                    h.setAdapter(adapter);
                    // For a staggered grid the swap keeps no offset; a StaggeredLayoutRunnable is
                    // posted to the handler and runs after the current message finishes.
                    new Handler().post(new StaggeredLayoutRunnable((StaggeredGridLayoutManager)layoutManager, 0));
                }



            }



            if(h.getLayoutManager() instanceof GridLayoutManager) {
                // The lookup is null when the helper was built for a layout that was not a grid,
                // and then K is left as it is.
                LoadingSpanSizeLookup lookup = (LoadingSpanSizeLookup) s.spanSizeLookup;

                if (lookup != null) {
                    ((GridLayoutManager) h.getLayoutManager()).K = lookup.wrappedLookup;
                }

            }
        }

        RecyclerView r = scheduleRecyclerView;
        DeviceIdentity model = new DeviceIdentity(5);

        /**
         * The adapter and the layout manager must both be set before paging is attached; otherwise
         * this throws IllegalStateException.
         */
        if (r.getAdapter() == null) {
            throw new IllegalStateException("Adapter needs to be set!");
        }else if(r.getLayoutManager() == null){
            throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
        }else {
            com.google.android.gms.internal.cast.f_2 horizontalSpaceCalculator = new com.google.android.gms.internal.cast.f_2(r.getLayoutManager());
            StickyHeaderController paginiationAdapter = new StickyHeaderController();
            // The scroll listener and the data observer each receive the helper, and the helper
            // keeps a reference to each, so the teardown above can find and remove them.
            InfiniteScrollListener scrollListener = new InfiniteScrollListener(paginiationAdapter, 0);
            paginiationAdapter.scrollListener = scrollListener;

            MessageAdapterDataObserver afterInitialLoadListener = new MessageAdapterDataObserver(paginiationAdapter, 1);
            paginiationAdapter.dataObserver = afterInitialLoadListener;

            paginiationAdapter.recyclerView = r;
            paginiationAdapter.callbacks = paginateCallbacks;
            r.i(scrollListener);

            p4.a0_2 a = r.getAdapter();
            // The loading footer is added by wrapping the current adapter, which is left unchanged
            // and stays reachable as innerAdapter.
            LoadingFooterAdapter wrapingAdapter = new LoadingFooterAdapter(a, model);
            paginiationAdapter.wrapperAdapter = wrapingAdapter;
            ScheduleSearchListener service = paginateCallbacks;
            LegendActivityScheduleList listActivity = service.list;

            // Both calls read the page state of the selected tab; when its flag is set, no loading
            // footer is shown.
            listActivity.getOrCreatePageState(listActivity.selectedIndex);
            boolean emptyData   =  (listActivity.getOrCreatePageState(listActivity.selectedIndex).flag);

            wrapingAdapter.setShowLoading(!emptyData);
            // The observer goes on the inner adapter, not on the wrapper, so it sees the list's
            // own data changes.
            a.o(afterInitialLoadListener);
            r.setAdapter(wrapingAdapter);

            // For a grid, the new lookup wraps the grid's existing one together with the footer
            // adapter, and it is kept in the helper so the teardown can restore wrappedLookup.
            if(r.getLayoutManager() instanceof GridLayoutManager){
                GridLayoutManager gridLayoutManager = ((GridLayoutManager)r.getLayoutManager());
                LoadingSpanSizeLookup lookup = new LoadingSpanSizeLookup(gridLayoutManager.K, horizontalSpaceCalculator, wrapingAdapter);
                paginiationAdapter.spanSizeLookup = lookup;
                GridLayoutManager gridLayoutManager0 = ((GridLayoutManager)r.getLayoutManager());

                gridLayoutManager0.K = lookup;
            }
            // The helper checks the scroll state once, and only then becomes the current
            // pagingHelper that the next teardown will read.
            paginiationAdapter.checkScrollState();
            pagingHelper = paginiationAdapter;
        }
}
