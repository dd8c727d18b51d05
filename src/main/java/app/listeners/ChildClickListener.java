/*
 * Opens a detail screen when a child row of an expandable schedule list is tapped. The tapped item
 * is read from the owner's adapter at the group and child positions, wrapped with Parceler into an
 * Intent together with the owner's module, and started for a result. Mode 0 serves
 * LegendActivityListActivity and any other mode ActivityListFragment.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.booking.callbacks.ActivityListFragment;
import org.parceler.Parcels;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final int mode;
    public final Object owner;

    public ChildClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        switch (this.mode) {
            case 0:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) this.owner;
                // getChild must return a LegendScheduleItem at this position, or the cast throws.
                LegendScheduleItem legendScheduleItem = (LegendScheduleItem) legendActivityListActivity.listAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(view.getContext(), LegendSlotPickerActivity.class);
                intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, legendScheduleItem));
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, legendActivityListActivity.getLegendModule()));
                // Request code 24 is what the activity's onActivityResult receives when the slot
                // picker returns.
                legendActivityListActivity.startActivityForResult(intent, 24);
                break;
            default:
                ActivityListFragment activityListFragment = (ActivityListFragment) this.owner;
                GSScheduleItem gSScheduleItem = (GSScheduleItem) activityListFragment.adapter.getChild(groupPosition, childPosition);
                Intent intent2 = new Intent(view.getContext(), GSActivityScheduleDetails.class);
                intent2.putExtra("GSScheduleItem.PARCEL_KEY", Parcels.wrap(GSScheduleItem.class, gSScheduleItem));
                intent2.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, activityListFragment.getActivityModule()));
                // Unlike mode 0, this branch also passes the fragment's globalInfo and a fixed
                // detail-type extra of 333.
                intent2.putExtra("GSGlobalInfo.PARCEL_KEY", Parcels.wrap(GSGlobalInfo.class, activityListFragment.globalInfo));
                intent2.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                // The activity is started through the host activity, so the result with code 23
                // arrives at the activity's onActivityResult, not the fragment's; getActivity must
                // be non-null here.
                activityListFragment.getActivity().startActivityForResult(intent2, 23);
                break;
        }
        // Returning true tells ExpandableListView the click was handled, in both branches.
        return true;
    }
}
