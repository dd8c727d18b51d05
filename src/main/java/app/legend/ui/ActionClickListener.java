/*
 * Carries out the action for a tap on a list row. The kind picks one of eight branches, the target
 * is cast to the adapter or holder that branch expects, and position is the tapped row. The
 * schedule branches (0, 2, 4, 5) store the position as the adapter's selection, pass it to the
 * hosting screen, then redraw the adapter. Branch 1 asks the payment screen to remove a card, and
 * the others delete a favourite location or club from storage and from the list. The listener
 * keeps no state beyond its three final fields, and a kind that does not match the target's type
 * fails with ClassCastException.
 */
package app.legend.ui;

import club.Club;
import app.clubs.ClubListAdapter;
import app.listeners.ViewState;
import app.locationfinder.LocationFavouritesFragment;
import app.locations.ui.LocationListAdapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.albelix.config.repository.ClubRepository;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.info.MultiCallback;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.FavouritesDbHelper;
import com.albelix.utils.FlashMessage;

import app.session.AppSession;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener
{
    // selects which screen's action this listener performs
    public final int kind;
    /**
     * The adapter row the tap refers to, fixed at construction, so it goes stale if rows shift
     * before the tap unless the listener is recreated on rebind.
     */
    public final int position;
    /**
     * The object the chosen branch casts to: a ScheduleAdapter for kinds 0, 2, 4 and 5, a
     * PaymentHolder for 1, a LocationListAdapter for 3 and default, and a ClubListAdapter for 6.
     */
    public final Object target;

    /**
     * The parameters come in the order position, kind, target, which differs from the field order.
     */
    public ActionClickListener(int pos, int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.position = pos;
    }

    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            // Legend schedule list: the tapped day becomes the selection in the adapter, the
            // activity and the month adapter.
            case 0:
            {
                ScheduleAdapter scheduleholder3 = (ScheduleAdapter)target;
                scheduleholder3.selectedPosition = position;
                LegendActivityScheduleList legendactivityschedulelist = (LegendActivityScheduleList)scheduleholder3.host;
                legendactivityschedulelist.selectedIndex = scheduleholder3.selectedPosition;
                // Scrolling happens only when the list has rows, so the new day starts from its
                // first row.
                if (legendactivityschedulelist.scheduleAdapter.getItemCount() > 0)
                    legendactivityschedulelist.scheduleRecyclerView.getLayoutManager().scrollToPosition(0);
                legendactivityschedulelist.monthAdapter.selectedPosition = legendactivityschedulelist.selectedIndex;
                legendactivityschedulelist.setLoading(false);
                ViewState viewstate = legendactivityschedulelist.getPageState(legendactivityschedulelist.selectedIndex);
                // A page state with cached rows is redrawn with rebuildList, while a missing or
                // empty one starts loadPage with the next page number.
                if (viewstate != null && viewstate.cache.size() > 0)
                {
                    legendactivityschedulelist.rebuildList();
                } else
                {
                    legendactivityschedulelist.loadPage(legendactivityschedulelist.nextPageNumber());
                }
                // Redraws the adapter so the highlight moves to the new position.
                scheduleholder3.notifyDataSetChanged();
                return;
            }
    
            case 1:
            {
                PaymentHolder paymentholder3 = (PaymentHolder)target;
                LegendPaymentActivity legendpaymentactivity3 = (LegendPaymentActivity)paymentholder3.adapter.host;
                // cardAction and selectedCardIndex are set first so they are in place when
                // performCardAction runs.
                legendpaymentactivity3.cardAction = LegendPaymentActivity.PaymentAction.removeCard;
                legendpaymentactivity3.selectedCardIndex = position;
                legendpaymentactivity3.performCardAction();
                return;
            }
    
            // Slot picker: the pager moves to the tapped page with animation.
            case 2:
            {
                ScheduleAdapter scheduleholder2 = (ScheduleAdapter)target;
                scheduleholder2.selectedPosition = position;
                LegendSlotPickerActivity legendslotpickeractivity1 = (LegendSlotPickerActivity)scheduleholder2.host;
                // previousPosition takes the old initialPosition before it is overwritten;
                // swapping these two lines would store the new position twice.
                legendslotpickeractivity1.adapter.previousPosition = legendslotpickeractivity1.initialPosition;
                legendslotpickeractivity1.initialPosition = scheduleholder2.selectedPosition;
                legendslotpickeractivity1.viewPager.setCurrentItem(legendslotpickeractivity1.initialPosition, true);
                scheduleholder2.notifyDataSetChanged();
                return;
            }
    
            // Favourites screen: deletes the location from the myfitapp_locations table, then
            // removes its row from the list.
            case 3:
            {
                LocationListAdapter locationlistadapter = (LocationListAdapter)target;
                int k = position;
                Location location1 = null;
                // A failed lookup leaves location1 null, and the delete then throws inside the
                // inner try, which swallows it, so the list row is still removed.
                try
                {
                    location1 = (Location)locationlistadapter.items.get(k);
                } catch (Exception ex){}
                try {
                    FragmentActivity context = locationlistadapter.context;
                    FavouritesDbHelper favouritesdbhelper = new FavouritesDbHelper(context);
                    android.database.sqlite.SQLiteDatabase sqlitedatabase1 = favouritesdbhelper.getWritableDatabase();
                    try {
                        // The where clause is built from the numeric id, for example id 42 gives
                        // "locationId = 42", and no argument array is passed.
                        sqlitedatabase1.delete("myfitapp_locations", (new StringBuilder()).append("locationId = ").append(Integer.toString(location1.getLocationId())).toString(), null);
                    } catch (Exception e){}
                    // The helper is closed before the list is touched, whether or not the delete
                    // succeeded.
                    favouritesdbhelper.close();
                    // For a stale position, remove(k) throws IndexOutOfBoundsException, and the
                    // outer catch ends the branch before any notify call.
                    locationlistadapter.items.remove(k);
                    if (k == 0) {
                        locationlistadapter.notifyItemRemoved(k);
                    } else {
                        locationlistadapter.notifyItemRemoved(k);
                    }
                    // When the fragment's adapter has no rows left, the fragment shows its empty
                    // state; a null callback skips this check.
                    MultiCallback callback = (MultiCallback)locationlistadapter.callback;
                    if (callback != null) {
                        LocationFavouritesFragment fragment = (LocationFavouritesFragment)callback.target;
                        if (fragment.adapter.getItemCount() == 0) {
                            fragment.showEmptyState();
                        }
                    }
                } catch (IndexOutOfBoundsException ioe){} catch (NullPointerException npe){}
                return;
            }
    
            // MF schedule: like kind 2, but the pager jumps without animation and the screen's
            // query is emitted on the session's scheduleQuerySubject.
            case 4:
            {
                ScheduleAdapter scheduleholder1 = (ScheduleAdapter)target;
                int l = position;
                scheduleholder1.selectedPosition = l;
                MFActivityScheduleList mfactivityschedulelist = (MFActivityScheduleList)scheduleholder1.host;
                // The old selectedIndex is saved as previousPosition before it is replaced by the
                // tapped position.
                mfactivityschedulelist.dayAdapter.previousPosition = mfactivityschedulelist.selectedIndex;
                mfactivityschedulelist.selectedIndex = l;
                mfactivityschedulelist.viewPager.setCurrentItem(mfactivityschedulelist.selectedIndex, false);
                AppSession.getInstance().scheduleQuerySubject.onNext(mfactivityschedulelist.query);
                scheduleholder1.notifyDataSetChanged();
                return;
            }
    
            // GS schedule: any flash message is hidden, the list is set to GONE and dayOffset
            // takes the tapped position before the day is shown.
            case 5:
            {
                ScheduleAdapter scheduleholder = (ScheduleAdapter)target;
                int i1 = position;
                scheduleholder.selectedPosition = i1;
                GSActivityScheduleList gsactivityschedulelist = (GSActivityScheduleList)scheduleholder.host;
                FlashMessage flashmessage = gsactivityschedulelist.flashMessage;
                java.util.HashMap hashmap = gsactivityschedulelist.dayCache;
                if (flashmessage != null)
                    flashmessage.hide(false);
                gsactivityschedulelist.recyclerView.setVisibility(View.GONE);
                gsactivityschedulelist.dayOffset = i1;
                if (gsactivityschedulelist.scheduleAdapter.getItemCount() > 0)
                    gsactivityschedulelist.recyclerView.getLayoutManager().scrollToPosition(0);
                gsactivityschedulelist.monthAdapter.selectedPosition = gsactivityschedulelist.dayOffset;
                // A cached day is shown from the cache, so only days with no cache reach
                // fetchSchedule.
                if (hashmap.get(gsactivityschedulelist.dayOffset) != null)
                {
                    gsactivityschedulelist.scheduleItems = (java.util.ArrayList) hashmap.get(gsactivityschedulelist.dayOffset);
                    gsactivityschedulelist.filterItems();
                } else
                {
                    gsactivityschedulelist.fetchSchedule();
                }
                scheduleholder.notifyDataSetChanged();
                return;
            }
    
            // Club list: deselect runs first, and if it throws IndexOutOfBoundsException the
            // branch only flags an installation update and returns.
            case 6:
            {
                ClubListAdapter clublistadapter = (ClubListAdapter)target;
                int j1 = position;
                Context context = clublistadapter.activity;
                Club club = null;
                try
                {
                    clublistadapter.deselect(j1);
                } catch (IndexOutOfBoundsException indexoutofboundsexception3)
                {
                    AppSession.setInstallationUpdateNeeded(true);
                    AppInstallationManager.updateAppInstallationIfNeeded();
                    return;
                }
                // A failed get leaves club null, so nothing is deleted from the repository, but
                // the list removal is still attempted.
                try
                {
                    club = (Club)clublistadapter.clubs.get(j1);
                } catch (Exception ex){}
                try {
                    if (club != null) ClubRepository.Companion.getInstance().deleteAsync(club.toEntity());
                    clublistadapter.clubs.remove(j1);
                    clublistadapter.notifyItemRemoved(j1);
                    // This rebinds the rows after the gap. For example, removing row 2 of 5 leaves
                    // 4 rows and rebinds positions 2 and 3 (count 4 − 2 = 2), so their stored
                    // positions stay current.
                    clublistadapter.notifyItemRangeChanged(j1, clublistadapter.clubs.size() - j1);
                    // Closes all open swipe rows on the adapter's selection.
                    clublistadapter.selection.closeAll();
                    // Removing the last club opens the club search screen.
                    if (clublistadapter.clubs.size() == 0)
                    {
                        context.startActivity(new Intent(context, ClubSearchActivity.class));
                    }
                } catch (IndexOutOfBoundsException indexoutofboundsexception2) {
                }
                // Reached both after success and after a caught IndexOutOfBoundsException, so the
                // installation update is flagged either way.
                AppSession.setInstallationUpdateNeeded(true);
                AppInstallationManager.updateAppInstallationIfNeeded();
                return;
            }

            // Same steps as kind 6, on a LocationListAdapter whose items hold Club objects, but
            // with no installation update; an index error in deselect or in the removal just
            // returns.
            default:
            {
                LocationListAdapter locationlistadapter0 = (LocationListAdapter)target;
                int k0 = position;
                Context context0 = locationlistadapter0.context;
                Club club0 = null;
                try
                {
                    locationlistadapter0.deselect(k0);
                } catch (IndexOutOfBoundsException indexoutofboundsexception0)
                {
                    return;
                }
                try
                {
                    club0 = (Club)locationlistadapter0.items.get(k0);
                } catch (Exception ex){}
                try {
                    if (club0 != null) ClubRepository.Companion.getInstance().deleteAsync(club0.toEntity());
                    locationlistadapter0.items.remove(k0);
                    locationlistadapter0.notifyItemRemoved(k0);
                    locationlistadapter0.notifyItemRangeChanged(k0, locationlistadapter0.items.size() - k0);
                    locationlistadapter0.selection.closeAll();
                    if (locationlistadapter0.items.size() == 0)
                    {
                        context0.startActivity(new Intent(context0, ClubSearchActivity.class));
                    }
                } catch (IndexOutOfBoundsException indexoutofboundsexception0) {
                    return;
                }
                return;
            }
        }
    }
}
