/*
 * Handles taps on controls of the schedule details screen; the action number given at construction
 * decides what a tap does. Most actions forward to a matching didClickOn method on the screen.
 * Action 0 validates and commits party add-on selections. Action 2 opens a bottom sheet of linked
 * members. Action 7 toggles the item as a favourite in the local gsFavourites table and records an
 * analytics event. Any number without its own case runs the default, which adds another item.
 */
package app.welvetra.schedule;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.view.Gravity;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;

import app.favourites.ClubMapper;

import java.util.ArrayList;

public final class ScheduleActionClickListener implements View.OnClickListener {
    public final GSActivityScheduleDetails details;
    /**
     * Fixed per instance. Values 0 to 11 each have a case; every other value, negative ones
     * included, runs the default.
     */
    public final int action;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Places are counted from the temporary counts chosen in the dialog. Example:
                // includedMe true plus two options with temp counts 2 and 0 gives
                // numberOfSelectedItems 3, so slotsAvailable must be at least 3.
                ArrayList<AddOnOption> items = this.details.addOnOptions;
                boolean itemsSelected = false;
                int numberOfSelectedItems = 0;
                // The booking member counts as one selected place
                if (details.includedMe) {
                    itemsSelected = true;
                    numberOfSelectedItems = 1;
                }

                for (int i = 0; i < items.size(); i++) {
                    AddOnOption item = items.get(i);
                    if (item.getTempSelectedCount() != 0) {
                        itemsSelected = true;
                        numberOfSelectedItems += item.getTempSelectedCount();
                    }
                }
                // If nothing is selected, or more places are chosen than there are free slots, a
                // centred toast is shown. The dialog then stays open and nothing is committed.
                if (!itemsSelected) {
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.gs_party_booking_none_selected), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (this.details.scheduleItem.slotsAvailable < numberOfSelectedItems) {
                    Toast toast2 = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.gs_party_booking_slots_exceeded), Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                } else {
                    // Only a valid selection reaches this branch. Here the includedMe flag and
                    // each option's temporary count are copied into the values kept for the
                    // booking.
                    this.details.scheduleItem.setIncludedMe(details.includedMe);
                    // The first entry is removed from the details screen's own addOnOptions list
                    // before the copy, so that entry's temporary count is never committed.
                    items.remove(0);
                    for (int i2 = 0; i2 < items.size(); i2++) {
                        AddOnOption item2 = items.get(i2);
                        item2.setSelectedCount(item2.getTempSelectedCount());
                    }
                    details.addOnDialog.dismiss();
                    details.refreshView();
                }
                return;
            }
            case 1:
                details.addOnDialog.dismiss();
                return;

            case 2:
                try {
                    // Any exception while loading linked members or showing the sheet is
                    // swallowed, and the tap then does nothing.
                    ArrayList items = details.loadLinkedMembers();
                    details.getModule();
                    BottomSheetFragment bookingFragment = new BottomSheetFragment(items);
                    bookingFragment.show(details.getSupportFragmentManager(), "BottomSheetFragment");
                } catch (Exception e) {
                }
                return;

            case 3:
                details.didClickOnMainActionButton(null);
                return;

            case 4:
                details.didClickOnCancelButton(null);
                return;

            case 5:
                details.didClickOnShareButton(null);
                return;

            case 6:
                details.didClickOnAddToCalender(null);
                return;

            case 7: {
                GSActivityScheduleDetails gxManageActivityFragment = this.details;
                ClubMapper clubMapper = new ClubMapper(gxManageActivityFragment, 1);
                // The favourite state is read from the store, not from the toggle. The tap
                // therefore removes or adds based on what is actually saved.
                if (clubMapper.isFavourite(gxManageActivityFragment.scheduleItem)) {
                    clubMapper.removeFavourite(details.scheduleItem);
                    AnalyticsEventRecorder event = details.createAnalyticsEvent();
                    event.putHeadParam(AnalyticsEventType.GS_FAVOURITE_REMOVED.getValue(), "eventType");
                    event.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    if (details.scheduleItem.getActivityId() != null) {
                        event.putHeadParam(details.scheduleItem.getActivityId(), "activityId");
                    } else {
                        event.putHeadParam(details.scheduleItem.getId(), "activityId");
                    }
                    details.addItemDetails(details.scheduleItem, event);
                    event.recordAndFlush();
                } else {
                    GSScheduleItem scheduleItem = details.scheduleItem;
                    // The writable database is opened on the mapper's helper. It is closed after
                    // the attempt whether or not the insert worked.
                    clubMapper.database = clubMapper.helper.getWritableDatabase();
                    boolean saved = false;
                    try {
                        ContentValues contentValues = new ContentValues();
                        // The stored activityId falls back to the item id when the item has no
                        // activity id. The analytics events use the same fallback.
                        if (scheduleItem.getActivityId() != null) {
                            contentValues.put("activityId", scheduleItem.getActivityId());
                        } else {
                            contentValues.put("activityId", scheduleItem.getId());
                        }
                        contentValues.put("activityName", scheduleItem.getTitle());
                        contentValues.put("siteId", scheduleItem.getSite().id);
                        contentValues.put("siteName", scheduleItem.getSite().name);
                        contentValues.put("typeId", scheduleItem.getType().id);
                        contentValues.put("typeName", scheduleItem.getType().name);
                        contentValues.put("reservationId", scheduleItem.getReservationId());
                        long insert = clubMapper.database.insert("gsFavourites", null, contentValues);
                        // insert returns -1 on failure, which leaves saved false. An exception
                        // thrown before this line also leaves it false.
                        saved = insert != -1;
                        // The new row is read back by its row id. An exception here is caught as
                        // well, but saved is already set, so the success stands.
                        Cursor query = clubMapper.database.query("gsFavourites", clubMapper.columns, "id = " + insert, null, null, null, null);
                        query.moveToFirst();
                        ClubMapper.fromCursor(query);
                        query.close();
                    } catch (Exception unused) {
                    }
                    clubMapper.helper.close();
                    if (!saved) {
                        // The toggle went on with the tap; it goes off again as nothing was saved.
                        ((ToggleButton) v).setChecked(false);
                        return;
                    }
                    // The added event is recorded only when the row was stored.
                    AnalyticsEventRecorder event2 = details.createAnalyticsEvent();
                    event2.putHeadParam(AnalyticsEventType.GS_FAVOURITE_ADDED.getValue(), "eventType");
                    event2.putHeadParam(details.scheduleItem.getId(), "sourceId");
                    if (details.scheduleItem.getActivityId() != null) {
                        event2.putHeadParam(details.scheduleItem.getActivityId(), "activityId");
                    } else {
                        event2.putHeadParam(details.scheduleItem.getId(), "activityId");
                    }
                    details.addItemDetails(details.scheduleItem, event2);
                    event2.recordAndFlush();
                }
                return;
            }

            case 8:
                details.didClickOnPickAnotherSlot(null);
                return;

            case 9:
                details.didClickOnLoyaltyMinus(null);
                break;
            case 10:
                details.didClickOnLoyaltyPlus(null);
                break;
            case 11:
                details.didClickOnTopUp(null);
                return;
            default:
                details.didClickOnAddMoreItem(null);
                return;

        }
    }

    public ScheduleActionClickListener(GSActivityScheduleDetails gSActivityScheduleDetails, int i) {
        this.action = i;
        this.details = gSActivityScheduleDetails;
    }
}
