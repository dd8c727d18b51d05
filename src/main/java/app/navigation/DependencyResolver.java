/*
 * Handles a bottom-navigation tap: it first sets which playlists PlayListFragment may show, then
 * swaps the chosen fragment into R.id.rlContainer. Each playlist flag needs both a tab switch on
 * BradaLorTabFragment and the matching module setting. The fragments and the manager are fixed at
 * construction, so every tap reuses the same instances.
 */
package app.navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.dispatch.BradaLorTabFragment;
import app.dispatch.PlayListFragment;

/**
 * The tabs of the video library: the bottom navigation's choice shows the featured videos, the
 * filter, or the member's playlists (favourites, recently viewed, completed workouts, as the
 * module and the tab allow) in the tab's container (R.id.rlContainer).
 */
public class DependencyResolver implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final BradaLorTabFragment tabFragment;
    public final PlayListFragment playListFragment;
    public final Fragment featuredFragment;
    public final Fragment filterFragment;
    public final FragmentManager fragmentManager;

    public DependencyResolver(BradaLorTabFragment tabFragment, PlayListFragment playListFragment,
                              Fragment featuredFragment, Fragment filterFragment, FragmentManager fragmentManager) {
        this.tabFragment = tabFragment;
        this.playListFragment = playListFragment;
        this.featuredFragment = featuredFragment;
        this.filterFragment = filterFragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The module must be a BradaLorModule or this cast throws.
        BradaLorModule module = (BradaLorModule) tabFragment.getModule();
        // The flags are recomputed on every tap, before the transaction. For example,
        // featuredEnabled true with completed workouts off in the module leaves workoutsEnabled
        // false.
        playListFragment.workoutsEnabled = tabFragment.featuredEnabled && module.isCompletedWorkoutsEnabled();
        playListFragment.favouritesEnabled = tabFragment.historyEnabled && module.isFavouritesEnabled();
        playListFragment.recentlyViewedEnabled = tabFragment.filterEnabled && module.isRecentlyViewedEnabled();
        // Any item other than action_filter or action_history falls back to featuredFragment.
        Fragment selected = featuredFragment;
        if (item.getItemId() == R.id.action_filter) {
            selected = filterFragment;
        } else if (item.getItemId() == R.id.action_history) {
            selected = playListFragment;
        }
        // replace removes the fragment already in the container; commit schedules the transaction
        // rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.rlContainer, selected, null).commit();
        // Returning true marks the tapped item as selected.
        return true;
    }
}
