/*
 * Applies a successful schedule-list response to a ScheduleListFragment on the UI thread and
 * records a success analytics event. It replaces the fragment's items and meta, chooses the class
 * groups, and then takes one of several paths. An empty result shows an empty message and, for
 * SERVICES modules, rebuilds the filters. A filter-driven load applies the filter or opens the
 * filter dialog. Layout 2 shows a flat list with month navigation hidden, and other layouts cache
 * the page in the host activity.
 */
package com.albelix.mfClass;

import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import java.util.ArrayList;

import app.auth2.MfaApiRequest;
import api.ScheduleListResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleListLoadRunnable implements Runnable {
    public final ScheduleLoadCallback controller;
    public final ScheduleListResponse response;
    public final MfaApiRequest request;

    public ScheduleListLoadRunnable(ScheduleLoadCallback controller, ScheduleListResponse response, MfaApiRequest request) {
        this.controller = controller;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleListFragment fragment = controller.screen;
        // The old list is emptied in place before the reference is swapped. Any other holder of
        // that same list object, such as a page stored in host.cache, sees it empty too.
        fragment.responseItems.clear();
        fragment.resetState();
        ScheduleListResponse listResponse = response;
        ArrayList items = listResponse.items;
        fragment.responseItems = items;
        fragment.metaItems = listResponse.meta;
        MFActivityScheduleList list = (MFActivityScheduleList) fragment.getActivity();
        // A fragment with no activity counts as not loading.
        boolean loading = list != null && list.isLoading;


        // Unfiltered and loading uses the host's pendingItems, while unfiltered and idle uses the
        // response groups. Filtered and loading uses pendingItems, and filtered and idle keeps the
        // current classGroups.
        if (!fragment.filtered) {
            if (loading) {

                fragment.classGroups = list.pendingItems;
            } else {
                fragment.classGroups = listResponse.classGroups;
            }
        } else {

            if (loading) {
                fragment.classGroups = list.pendingItems;
            }
        }

        // The spinner stops on every path, before any content is shown.
        fragment.swipeRefresh.setRefreshing(false);
        if (fragment.responseItems.isEmpty()) {
            String emptyTitle = fragment.getStringRes(R.string.mf_list_msg_title_empty);
            fragment.flashMessage.setTitleText(emptyTitle);

            // A layoutStyle of 1 selects the calendar empty text; any other value selects the list
            // text.
            fragment.flashMessage.setSubTitleText(fragment.getStringRes(fragment.layoutStyle == 1 ? R.string.mf_list_calendar_msg_empty : R.string.mf_list_msg_empty_list));
            fragment.flashMessage.show();
            MFBookingModule module = (MFBookingModule) fragment.getModule();
            if (module != null) {
                if (module.classType == MFBookingModule.ClassType.SERVICES) {
                    // For an empty filter load, a changed filter switches to layout 1 and applies
                    // it; otherwise the filter dialog opens. Filter groups are rebuilt for
                    // SERVICES in both cases.
                    if (fragment.fromFilter) {

                        fragment.allItems = items;
                        if (fragment.filterChanged){

                            fragment.layoutStyle = 1;
                            fragment.applyFilterFromList();
                        }else fragment.showFilterDialog();


                    }
                    fragment.buildFilterGroups();
                }
            }
        } else {
            // loginEnabled keeps its previous value when the meta has no reservation or no login
            // flag. metaItems must be non-null here.
            if (fragment.metaItems.getReservation() != null) {
                if (fragment.metaItems.getReservation().getLoginEnabled() != null) {
                    fragment.loginEnabled = fragment.metaItems.getReservation().getLoginEnabled();
                }
            }
            // Always true in this branch, so uiFilterEnabled follows whether the response had
            // class groups, which must be non-null.
            if (!fragment.responseItems.isEmpty()) {
                fragment.uiFilterEnabled = !listResponse.classGroups.isEmpty();
            }
            if (fragment.fromFilter) {

                fragment.allItems = items;
                if (fragment.filterChanged){
                    // A non-empty filter load switches to layout 2, unlike the empty case, which
                    // switches to layout 1.
                    fragment.layoutStyle = 2;
                    fragment.applyFilterFromList();
                }else fragment.showFilterDialog();


            } else {
                if (fragment.layoutStyle == 2) {

                    fragment.scheduleItems = items;
                    fragment.allItems = items;

                    // The flat layout hides the month bars and disables the pager.
                    // ScheduleListPageChangeListener also snaps the pager back to page 0 while the
                    // layout is 2.
                    fragment.activeItems.clear();
                    MFActivityScheduleList activity = (MFActivityScheduleList) fragment.getActivity();
                    if (activity != null) {
                        activity.monthScrollView.setVisibility(View.GONE);
                        activity.monthNameScrollView.setVisibility(View.GONE);
                        activity.viewPager.setEnabled(false);
                    }
                    fragment.applySearchFilter();
                    fragment.refreshAdapter();
                } else {
                    // SERVICES modules also keep every item as allItems for later filtering.
                    MFBookingModule module = (MFBookingModule) fragment.getModule();
                    if (module != null) {
                        if (module.classType == MFBookingModule.ClassType.SERVICES) {

                            fragment.allItems = items;

                        }
                    }
                    ScheduleListContainer container = fragment.listener;
                    // The fragment's listener must be an MFActivityScheduleList, or this cast
                    // throws ClassCastException.
                    MFActivityScheduleList host = (MFActivityScheduleList) container;
                    // Results are cached per page index, and the host is marked loaded along with
                    // the login flag from the response meta and the filter flag from its groups.
                    host.cache.put(fragment.index, items);
                    host.showLogin = fragment.loginEnabled;
                    host.showUiFilter = fragment.uiFilterEnabled;
                    host.dataLoaded = true;
                    fragment.scheduleItems = items;
                    fragment.applySearchFilter();

                    fragment.buildFilterGroups();
                    fragment.refreshAdapter();
                }
            }





        }
        // Analytics runs after every path, including an empty result.
        AnalyticsEventRecorder recorder = fragment.buildAnalyticsParams();
        recorder.putHeadParam(AnalyticsEventType.MF_SCHEDULE_LIST_SUCCESS.getValue(), "eventType");
        ArrayList mfScheduleItems = fragment.responseItems;
        if(mfScheduleItems != null) {
            recorder.putDetailParam("totalCount", mfScheduleItems.size());
        } else {
            recorder.putDetailParam("totalCount", 0);
        }

        JSONObject obj = new JSONObject();

        // The filter fields are read from the typed schedule-list response.
        ScheduleListResponse responseServiceObject = response;

        if(responseServiceObject != null){

            // Event-type loads send program, untilMidnightInDays and includeTypes as the filter,
            // with source "eventTypeModule". Other loads forward the response's filter only when
            // it is non-null.
            if(fragment.isFromEventType){
                try {
                    obj.put("program", responseServiceObject.program);
                    obj.put("untilMidnightInDays", responseServiceObject.untilMidnightInDays);
                    obj.put("includeTypes", responseServiceObject.includeTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recorder.putDetailParam("filter", obj);
                recorder.putDetailParam("source","eventTypeModule");
            }else {
                try {
                    JSONObject filterObject = responseServiceObject.filter;
                    if(filterObject != null){recorder.putDetailParam("filter",filterObject);}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        recorder.putResponseParams(request, true);

        // The event is recorded and flushed in one call.
        recorder.recordAndFlush();
    }
}
