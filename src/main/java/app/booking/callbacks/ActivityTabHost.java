/*
 * Builds a tabbed screen. onCreateView inflates the layout. onViewCreated then finds the pager,
 * gives it a TabPagerAdapter on the child fragment manager, and binds the sliding tab bar to that
 * pager.
 */
package app.booking.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;
import com.albelix.lambethcouncil.R;

import app.booking2.ModuleFragment;
import app.locationfinder.TabPagerAdapter;

/**
 * The GS activity module's tabs (its getActivityTabs(): DISCOVERY, FAVS, MYBOOKINGS), one page
 * each through TabPagerAdapter, as LocationTabFragment does for the location finder.
 */
public class ActivityTabHost extends ModuleFragment {
    /**
     * Set only in onViewCreated, so it stays null until the view exists.
     */
    public GSViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager scopes the page fragments to this fragment's lifecycle.
        viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager(), 1));
        SlidingTabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        // The tab layout id is assigned before setViewPager attaches the pager.
        tabLayout.tabViewLayoutId = R.layout.activity_tab_layout;
        tabLayout.setViewPager(viewPager);
    }
}
