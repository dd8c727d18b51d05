/*
 * Shows a tile's banner items as pages of a ViewPager2 with a linked TabLayout acting as dots, and
 * moves through the pages by posting advanceTask on a main-thread handler. The first setTile call
 * with content builds the adapter, mediator, page callback and tab listener. Later calls only swap
 * the item list into that same adapter. Every page selection, every bind with content, and every
 * window attach while not paused cancels the pending task and posts it again, so the full interval
 * restarts each time. Detaching from the window cancels the pending task.
 */
package app.home2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albelix.home.HomeTile;
import com.albelix.lambethcouncil.R;

import java.util.ArrayList;

import app.legend.ui.ListAdapter;
import app.listeners.TabListener;
import app.tasks.TaggedRunnable;

/**
 * BannerView
 *
 * Renders the banner tiles of a HomeTile in a ViewPager2 with
 * paginator dots. Automatically advances pages on a timer.
 */
public final class BannerView extends FrameLayout {

    // ── Constants ─────────────────────────────────────────────────────────────

    public static final int START_INDEX = 0;

    // ── State ─────────────────────────────────────────────────────────────────

    public ArrayList bannerTiles = new ArrayList<>();
    /**
     * Holds milliseconds. The default applies only until a tile with content is bound, and
     * startAutoPlay posts nothing when the value is zero or negative.
     */
    public int intervalMillis = 3000;
    public boolean autoPlay = true;
    /**
     * When true, attaching to the window again does not restart the timer.
     */
    public boolean paused = false;

    // ── Views ─────────────────────────────────────────────────────────────────

    public final ViewPager2 pager;
    public final TabLayout dots;
    public ListAdapter adapter;

    // ── Callbacks ─────────────────────────────────────────────────────────────

    public BannerClickListener bannerClickListener;

    // ── Scheduler ─────────────────────────────────────────────────────────────

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance is posted and removed, so removeCallbacks can cancel the pending post by
     * identity.
     */
    public final TaggedRunnable advanceTask = new TaggedRunnable(this, 12);

    // ── Constructors ──────────────────────────────────────────────────────────

    public BannerView(@NonNull Context context) {
        super(context);
        // Attaching to this FrameLayout makes the inflated pager and dots its children, which the
        // lookups below need.
        LayoutInflater.from(context).inflate(R.layout.home_banner_fragment, this, true);

        pager = findViewById(R.id.viewPager);
        dots = findViewById(R.id.tabDots);
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Called when the user taps a banner. */
    public void setBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    /**
     * Binds this view to the given tile. Safe to call again — it will
     * replace the dataset in-place if the adapter is already created.
     */
    public void setTile(HomeTile tile) {
        // A missing tile or missing content empties the pages but keeps the interval and any
        // pending advance.
        if (tile == null || tile.dynamicContent == null) {
            bannerTiles = new ArrayList<>();
            if (adapter != null) {
                adapter.items = bannerTiles;
                adapter.notifyDataSetChanged();
            }
            return;
        }

        bannerTiles = tile.dynamicContent.getBannerTiles();
        // Duration is given in seconds, e.g. 5 becomes 5000 ms; a zero duration leaves the advance
        // task unscheduled.
        intervalMillis = tile.imageDuration * 1000;

        if (adapter == null) {
            ListAdapter newAdapter = new ListAdapter(2);
            newAdapter.context = getContext();
            newAdapter.items = bannerTiles;
            adapter = newAdapter;
            newAdapter.itemClickListener = new androidx.activity.compose.BottomBarTabListener(this, 25);
            newAdapter.bannerView = this;
            // The adapter must be set before the mediator attaches, since TabLayoutMediator.attach
            // throws IllegalStateException on a ViewPager2 that has no adapter.
            pager.setAdapter(newAdapter);

            new TabLayoutMediator(
                    dots,
                    pager,
                    (tab, position) -> { }
            ).attach();

            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Runs for swipes and automatic advances alike, resetting the countdown to the
                    // full interval.
                    startAutoPlay();
                }
            });

            dots.addOnTabSelectedListener(new TabListener(this, 10));
            startAutoPlay();
        } else {
            adapter.items = bannerTiles;
            adapter.notifyDataSetChanged();
            startAutoPlay();
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && !paused) {
            startAutoPlay();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoPlay = false;
        handler.removeCallbacks(advanceTask);
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    public final void startAutoPlay() {
        this.autoPlay = true;
        // Removing first keeps at most one advance pending, so repeated calls restart the delay
        // instead of stacking posts.
        handler.removeCallbacks(advanceTask);
        if (intervalMillis > 0) {
            handler.postDelayed(advanceTask, intervalMillis);
        }
    }
}
