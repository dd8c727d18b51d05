/*
 * Pager adapter with one LegendSlotsFragment page per entry of the activity's dayItems. Each new
 * page gets the module and current schedule item in its arguments plus its day's LegendCartItem.
 * The page that becomes primary is kept in fragment so the activity can reach the visible list.
 */
package app.listeners;

import android.os.Bundle;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;

import org.parceler.Parcels;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

public final class SlotPagerAdapter extends FragmentStatePagerAdapter {
    public LegendSlotsFragment fragment;
    public final LegendSlotPickerActivity header;
    /** The page shown before the first loaded day was selected (set by DispatchRunnable 15). */
    public int previousPosition;

    public SlotPagerAdapter(LegendSlotPickerActivity legendSlotPickerActivity, androidx.fragment.app.FragmentManager fManager) {
        // Behavior 0 selects the setUserVisibleHint mode of FragmentStatePagerAdapter.
        super(fManager, 0);
        this.header = legendSlotPickerActivity;
    }

    @Override
    public final int getCount() {
        return this.header.dayItems.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so each data change discards every page and rebuilds it through
        // getItem.
        return -2;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewPager, int n, Object object) {
        if (fragment != object) {
            this.fragment = (LegendSlotsFragment) object;
        }
        super.setPrimaryItem(viewPager, n, object);
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int n) {
        Bundle bundle;
        LegendSlotsFragment legendSlotsFragment = new LegendSlotsFragment();
        Bundle bundle2 = bundle = new Bundle();
        LegendSlotPickerActivity localScheduleBaseActivity = this.header;
        bundle2.putParcelable("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, (LegendModule) localScheduleBaseActivity.getModule()));
        bundle2.putParcelable("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, localScheduleBaseActivity.currentItem));
        legendSlotsFragment.setArguments(bundle);
        ArrayList<LegendCartItem> arrayList = localScheduleBaseActivity.dayItems;
        // A position past the end of dayItems yields a fragment with slotGroup left null.
        if (arrayList == null || arrayList.size() <= n) return legendSlotsFragment;
        legendSlotsFragment.slotGroup = (LegendCartItem) localScheduleBaseActivity.dayItems.get(n);
        // Fills items from pages already loaded for that day before the fragment shows.
        legendSlotsFragment.collectItems();
        return legendSlotsFragment;
    }
}
