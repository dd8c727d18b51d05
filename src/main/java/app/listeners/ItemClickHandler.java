/*
 * Routes item clicks from several list screens through one listener: the kind tag picks the
 * handler, and target is cast to the screen, dialog or fragment that kind expects. Kinds 0 and 3
 * toggle entries in a location filter whose position 0 acts as an "all" option. Kind 1 applies a
 * facility picked in a dialog, kind 2 opens course details, kind 6 starts slot picking for a
 * bookable item, and any other kind switches the app to the club tapped in the club search list. A
 * target of the wrong type throws ClassCastException at the cast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;


import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.ActivityCourseDetails;
import com.albelix.courses.CourseItem;
import com.albelix.courses.CourseListFragment;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppInstallationManager;

import app.booking.callbacks.ActivityListFragment;
import club.Club;
import app.legend.ui.ListRefresher;
import app.legend.ui.MixedArrayAdapter;
import app.welvetra.schedule.BookableItemPickerDialog;
import app.session.AppSession;
import app.session.ClubService;
import share.ShareData;
import app.sso.ClubSearchAdapter;

import java.util.ArrayList;


/**
 * Shared AdapterView.OnItemClickListener; the {@code kind} tag selects which screen's handler runs.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    /**
     * Chooses the branch in onItemClick; 4, 5 and any other unlisted value fall to the club search
     * handler.
     */
    public final int kind;
    /**
     * Object the chosen branch reads and updates; its runtime type must match what that kind casts
     * it to.
     */
    public final Object target;

    public ItemClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> v, View vi, int pos, long resId) {
        switch (kind) {
            case 0: {

                LegendActivityListActivity liAct = (LegendActivityListActivity) target;
                LegendActivitySection filter = (LegendActivitySection) liAct.activeFilter.items.get(pos);
                // Tapping a selected entry deselects it. Selecting any entry other than position 0
                // also turns the all option off, so a specific site and all are not left on
                // together.
                if (filter.canShow) {
                    filter.canShow = false;
                } else {
                    if (pos != 0) {
                        liAct.activeFilter.getAllOption().canShow = false;
                    }
                    filter.canShow = true;
                }
                // if the "all" option is selected, unselect all locations
                if (liAct.activeFilter.getAllOption().canShow) {
                    for (LegendActivitySection i : liAct.siteFilters) {
                        i.canShow = false;
                    }
                }// if the last location option is unselected then it should show "all"
                else if (!filter.canShow) {
                    // For example, with only site B on, tapping B turns it off, this scan finds no
                    // other site on, and all is switched back on, so the filter never ends up
                    // empty.
                    boolean anyItemSelected = false;
                    for (LegendActivitySection i : liAct.siteFilters) {
                        if (i.canShow) {
                            anyItemSelected = true;
                            break;
                        }
                    }
                    if (!anyItemSelected) {
                        liAct.activeFilter.getAllOption().canShow = true;
                    }
                }

                // The filter list is redrawn, then message 0 is sent to
                // LegendActivityListActivity's static reloadCallback handler.
                liAct.activeFilter.notifyDataSetChanged();
                LegendActivityListActivity.reloadCallback.sendEmptyMessage(0);
                return;
            }

            case 1: {

                ListRefresher picker = (ListRefresher) target;
                // close the dialog before updating the selected facility text
                picker.dismiss();

                // The picker's host activity is cast to the schedule details screen, whose
                // facility label and scheduleSelection are updated below.
                LegendActivityScheduleDetails details = (LegendActivityScheduleDetails) picker.getActivity();

                // update the display with the newly selected facility
                MixedArrayAdapter adapt = picker.adapter;
                LegendFacility selected = null;
                try {
                    // The picked row is looked up by click position in the adapter's backing list;
                    // if the lookup throws, selected stays null.
                    selected = (LegendFacility) ((ArrayList) adapt.data).get(pos);
                } catch (Exception e) {
                }
                ((TextView) details.findViewById(R.id.selected_facility)).setText(selected.getName());

                // an identifier of "0" clears the selected facility
                if (!selected.getIdentifier().equalsIgnoreCase("0")) {
                    details.scheduleSelection.setSelectedFacility(selected);
                } else {
                    details.scheduleSelection.setSelectedFacility(null);
                }
                return;
            }

            case 2: {

                CourseListFragment fragment = (CourseListFragment) target;
                // get the current item
                CourseItem mItem = (CourseItem) fragment.courseAdapter.getItem(pos);
                // time to launch the details screen!
                Activity mActivity = fragment.getActivity();
                ShareData mShare = fragment.share;
                Intent mIntent = new Intent(mActivity, ActivityCourseDetails.class);
                // The course item is wrapped with Parceler under CourseItem_PARCEL_KEY, and the
                // fragment's share object goes under "share", for the details screen to read.
                mIntent.putExtra("CourseItem_PARCEL_KEY", org.parceler.Parcels.wrap(CourseItem.class, mItem));
                mIntent.putExtra("share", mShare);
                mActivity.startActivity(mIntent);
                return;
            }

            case 3: {

                ActivityListFragment fragment = (ActivityListFragment) target;
                // Same toggle rules as kind 0, applied to ActivityEntity.selected, with the
                // fragment's locations as the list scanned when deciding whether to restore the
                // all option.
                ActivityEntity selectedFilter = (ActivityEntity) fragment.filter.items.get(pos);
                if (selectedFilter.selected) {
                    selectedFilter.selected = false;
                } else {
                    if (pos != 0) {
                        fragment.filter.getAllOption().selected = false;
                    }
                    selectedFilter.selected = true;
                }
                // if the "All" option is selected, unselect all locations
                if (fragment.filter.getAllOption().selected) {
                    for (Object o : fragment.locations) {
                        ((ActivityEntity) o).selected = false;
                    }
                }
                // if the last location option is unselected then it should show "All"
                else if (!selectedFilter.selected) {
                    boolean anyItemSelected = false;
                    for (Object o : fragment.locations) {
                        if (((ActivityEntity) o).selected) {
                            anyItemSelected = true;
                            break;
                        }
                    }
                    if (!anyItemSelected) {
                        fragment.filter.getAllOption().selected = true;
                    }
                }
                fragment.filter.notifyDataSetChanged();
                // Redraws the filter, then sends message 0 to ActivityListFragment's static
                // refreshTask handler.
                ActivityListFragment.refreshTask.sendEmptyMessage(0);
                break;
            }
            case 6: {

                // Close dialog
                BookableItemPickerDialog bpd = (BookableItemPickerDialog) target;
                bpd.dismiss();
                // continue with the booking
                GSActivityScheduleDetails sAct = (GSActivityScheduleDetails) bpd.getActivity();

                SlotItem bookable = null;
                try {
                    bookable = (SlotItem) ((ArrayList) bpd.adapter.data).get(pos);
                } catch (Exception e) {
                }

                // singleDay picks the single-day slot picker; otherwise the general slot picker
                // starts with the same arguments.
                if (bookable.singleDay) {
                    SingleDaySlotPickerActivity.start(sAct, sAct.getModule(), sAct.getSourceInfo(), sAct.scheduleItem, bookable);
                } else {
                    SlotPickerActivity.start(sAct, sAct.getModule(), sAct.getSourceInfo(), sAct.scheduleItem, bookable);
                }
                return;
            }
            default: {

                ClubSearchActivity activity = (ClubSearchActivity) target;
                ClubSearchAdapter adapt = activity.adapter;
                Club club = null;
                try {
                    // The tapped club comes from the adapter's clubs list at the click position.
                    club = (Club) adapt.clubs.get(pos);
                } catch (NullPointerException e) {
                }

                try {
                    // Picking the club already in the session changes nothing; a different id
                    // tears down the session and restarts the app flow for the new club. An
                    // exception anywhere in this block is caught and ends the click, and any steps
                    // already done stay done.
                    if (club.id != AppSession.getInstance().getClubId()) {
                        AppSession.destroySession();
                        ClubService.setAsDefaultClub(club);
                        // The session is fetched again after destroySession and setAsDefaultClub,
                        // and its sessionKey entry is removed; Editor.apply writes the change
                        // asynchronously.
                        AppSession scopeSession = AppSession.getInstance();
                        SharedPreferences.Editor editor = scopeSession.getEditor();
                        editor.remove(scopeSession.sessionKey);
                        editor.apply();

                        AppCapabilities appCapabilities = AppCapabilities.getInstance();
                        try {
                            // Stores an empty themeColor in the capabilities preferences; a
                            // failure here is ignored so the club switch carries on.
                            appCapabilities.getPreferences().edit().putString("themeColor", "").apply();
                        } catch (Exception ex) {
                        }

                        // An app that has launched before goes through SplashActivity. Otherwise
                        // the session is marked initialized, the installation record is updated if
                        // needed, and MainActivity opens directly.
                        if (ActivityUtils.hasLaunchedBefore()) {
                            Intent intentSplash = new Intent(activity, SplashActivity.class);
                            activity.startActivity(intentSplash);
                        } else {
                            AppSession.setInitialized(true);
                            AppInstallationManager.updateAppInstallationIfNeeded();
                            Intent intentMain = new Intent(activity, MainActivity.class);
                            activity.startActivity(intentMain);

                        }
                        try {
                            // finishAffinity closes this activity and those below it in the task
                            // with the same affinity; if it throws, only this activity is
                            // finished.
                            activity.finishAffinity();
                        } catch (Exception ex) {
                            activity.finish();
                        }

                        App.instance.clearPending();
                        // event : club selected
                        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                        // set event type
                        analyticsEventRecorder.putHeadParam(AnalyticsEventType.CLUB_SELECTED.getValue(), "eventType");
                        // The club-selected event carries the screen's event source, a null
                        // sourceId, and the club's name and id. It is recorded and then flushed at
                        // once.
                        analyticsEventRecorder.setSource(activity.eventSource);
                        analyticsEventRecorder.putHeadParam(null, "sourceId");
                        analyticsEventRecorder.putDetailParam("clubName", club.getName());
                        analyticsEventRecorder.putDetailParam("clubId", club.id);
                        analyticsEventRecorder.putDetailParam("clubSelectedFrom", "ClubSearchList");
                        analyticsEventRecorder.recordEvent();
                        analyticsEventRecorder.flushEvents();
                    }
                } catch (Exception ex) {
                }
                return;
            }
        }
    }
}
