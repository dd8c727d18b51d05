package legendlist;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.legend.ui.LocationFilterAdapter;

import com.albelix.legend.LegendActivityListActivity;

/**
 * A site chosen in the Legend activity list's filter drawer: the list shows that site's
 * activities (or all sites) and the drawer closes.
 */
public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    public final LegendActivityListActivity activity;
    public final int kind;

    public DrawerItemClickListener(LegendActivityListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.siteFilters != null && position >= 0 && position < activity.siteFilters.size()) {
            activity.activeFilter = (LocationFilterAdapter) activity.siteFilters.get(position);
        }
        LegendActivityListActivity.populateList(activity);
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
}
