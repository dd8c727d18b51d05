/*
 * Holds a horizontal ViewPager2 slider and its tab strip for one section of a schedule list, and
 * drives auto-advance for auto sliders. bindPager sizes the pager from the screen width and the
 * section's cell type. It then builds a list adapter over the items of the section's first group
 * and attaches a fresh scroll listener to the pager's inner RecyclerView. refreshSlider cancels
 * any pending refresh on the holder's handler and re-posts it after 7 seconds only for
 * video_slider_auto sections. Each call therefore restarts the countdown rather than stacking
 * tasks.
 */
package app.bradalor.holders;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albelix.lambethcouncil.R;
import com.albelix.personalComm.ConversationScrollListener;

import java.util.ArrayList;

import app.legend.ui.MultiTypeListAdapter;
import app.legend.ui.ScheduleAdapter;
import app.dispatch.ViewUpdateTask;
import app.media.ItemGroup;
import app.media.CellType;
import app.media.StripSection;
import app.media.VideoItem;
import app.media.ViewOptions;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PagerHolder extends ViewHolder {

    /**
     * Bound to the looper of the thread that builds the holder; refreshTask is posted on it.
     */
    public final Handler handler = new Handler();
    public final ViewUpdateTask refreshTask = new ViewUpdateTask(this,
            12);
    public final ScheduleAdapter context;
    public final ViewPager2 pager;
    public final TabLayout tabs;
    public MultiTypeListAdapter adapter;
    public StripSection section;
    private ConversationScrollListener scrollListener;
    public TabLayoutMediator mediator;

    public PagerHolder(ScheduleAdapter adapter, View itemView) {
        super(itemView);
        this.context = adapter;
        this.pager = (ViewPager2) itemView.findViewById(R.id.pager);
        this.tabs = (TabLayout) itemView.findViewById(R.id.tab_layout);
        this.tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /** Restarts the 7-second auto-advance of an auto slider, as a scroll of the pager does. */
    public void refreshSlider() {
        handler.removeCallbacks(refreshTask);
        // section is a public field set from outside this class. When it or its options are null,
        // nothing is re-posted and the slider stops advancing.
        if (section != null && section.options != null && section.options.cellType == CellType.video_slider_auto) {
            handler.postDelayed(refreshTask, 7000);
        }
    }

    public void bindPager(
            ViewPager2 pager,
            StripSection section) {

        ViewGroup.LayoutParams params =
                pager.getLayoutParams();
        // The width of the whole display, taken from system resources. For example, 1080 px times
        // a cell width factor of 0.9 gives a pager 972 px wide.
        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth *
                section.cellType.getCellWidth());
        Context host = (Context) context.host;
        // The height is derived from the computed width, so the pager keeps the section's
        // proportions.
        params.height = section.getItemHeight(
                host,
                params.width);
        pager.requestLayout();
        // Only the first group's items are paged; a section without groups throws here.
        ItemGroup group = (ItemGroup) section.groups.get(0);
        ArrayList<VideoItem> items = group.items;
        ViewOptions options = section.options;
        MultiTypeListAdapter adapter =
                new MultiTypeListAdapter(5);
        new ArrayList<>();
        // The adapter gets the host context in extra and the view options in host. VideoHolder
        // reads extra back as a Context when a slide is tapped.
        adapter.extra = host;
        adapter.items = items;
        adapter.host = options;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).subTitle != null) {
                String desc = items.get(i).subTitle;
            }
        }
        this.adapter = adapter;
        pager.setAdapter(adapter);
        // This relies on the pager's first child being its RecyclerView, which is where scrolls
        // are observed.
        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        pager.getAdapter().getItemCount();

        // Removing the previous listener on rebind stops two listeners from reacting to the same
        // scroll.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new ConversationScrollListener(2, this, section);
        recyclerView.addOnScrollListener(scrollListener);
    }
}
