package legendlist;

import com.albelix.legend.LegendActivityListActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The two tabs over the Legend activity list: the first groups the activities by site, the
 * second by activity type.
 */
public final class SectionTabListener implements TabLayout.OnTabSelectedListener {
    public final LegendActivityListActivity activity;
    public final int kind;

    public SectionTabListener(LegendActivityListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.grouping_type = tab.getPosition() == 0 ? 1 : 0;
        LegendActivityListActivity.populateList(activity);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
