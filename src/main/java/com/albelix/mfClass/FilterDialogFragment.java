/*
 * Bottom sheet that filters a schedule list by event type, trainer, status and duration. The
 * caller fills allItems (the filter groups) and scheduleItems before the view is built.
 * onCreateView shows the groups, and row changes lead to applyFilters. applyFilters rebuilds
 * activeFilters, computes selectedItems and resultCount, then updateResultCount sets the apply
 * button. The buttons pass control to FilterDialogClickListener, which sends the selection to the
 * parent fragment held in callback. The sheet closes itself if resumed on a later calendar day.
 */
package com.albelix.mfClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.MultiTypeListAdapter;
import app.listeners.BottomSheetShowListener;
import app.listeners.FilterPredicate;
import app.listeners.MappingFunction;
import app.listeners.ObjectFactory;
import app.listeners.ScheduleItemPredicate;
import com.albelix.mfClass.model.FilterGroup;
import com.albelix.mfClass.model.FilterItem;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.SelectedFilter;
import com.albelix.myfitapplib.App;
import sheets.BaseBottomSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class FilterDialogFragment extends BaseBottomSheet {
    /**
     * SelectedFilter entries rebuilt by every applyFilters call from the selected rows of
     * allItems.
     */
    public ArrayList activeFilters = new ArrayList();
    /**
     * FilterGroup objects supplied by the caller; onCreateView copies the list, so it must be set
     * before the view is created.
     */
    public ArrayList allItems;
    /**
     * Schedule items that pass the current filters; the apply and clear buttons send this list to
     * the parent.
     */
    public ArrayList selectedItems = new ArrayList();
    public ArrayList scheduleItems;
    public MultiTypeListAdapter filterAdapter;
    /**
     * True once any row is selected; updateResultCount only ever sets it true, applyFilters may
     * set it false.
     */
    public boolean hasSelection;
    public boolean filtersActive;
    public TextView clearAllView;
    public ImageView closeView;
    public Button applyButton;
    /**
     * Day-month-short-year pattern, so comparing two formatted values tells whether the calendar
     * day changed.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
    public String lastDate;
    public Context context;
    /**
     * Size of selectedItems after the last applyFilters call; 0 until then.
     */
    public int resultCount;
    public FilterCallback callback;

    @Override
    public void onPause() {
        super.onPause();
        Date currentTime = new Date();
        // Stamped on every pause; onResume compares it with the current day.
        this.lastDate = this.dateFormat.format(currentTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        String todayDate = dateFormat.format(new Date());
        // the day changed while the sheet was paused
        if (this.lastDate != null && !this.lastDate.isEmpty() && !todayDate.equals(lastDate)) {
            this.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet's root view sits inside the bottom-sheet container, which is made transparent
        // here.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public final void updateResultCount() {
        ArrayList items = this.scheduleItems;

        // The break leaves only the inner loop; scanning stops affecting the flag once it is true,
        // and nothing here resets it to false.
        for (Object item : this.filterAdapter.items) {
            FilterGroup filterSheetItemContainer = (FilterGroup) item;
            for (Object h : filterSheetItemContainer.items) {
                if (((FilterItem) h).isSelected()) {
                    this.hasSelection = true;
                    break;
                }
            }
        }

        // In practice this disables the button whenever resultCount is 0, whether or not filters
        // were active; e.g. resultCount 0 shows the no-results label.
        if (this.resultCount <= 0 && (!this.filtersActive || this.resultCount == 0)) {
            this.applyButton.setClickable(false);
            this.applyButton.setEnabled(false);
            this.applyButton.setText(App.currentContext().getString(com.albelix.lambethcouncil.R.string.search_no_results_filter_label));
        } else {
            this.applyButton.setClickable(true);
            this.applyButton.setEnabled(true);
            if (this.hasSelection) {
                Button button = this.applyButton;
                // Plural template only above 1: resultCount 3 uses show_n_results, resultCount 1
                // uses show_n_result.
                String resultsTemplate = App.currentContext().getString(this.resultCount > 1 ? com.albelix.lambethcouncil.R.string.show_n_results : com.albelix.lambethcouncil.R.string.show_n_result);
                Object[] params = null;

                int resCountNew = this.resultCount;
                int scheduleCountNew = items.size();
                params = new Object[1];
                // A non-positive count falls back to the full schedule size, so the label never
                // shows a count of 0 here.
                if (resCountNew <= 0) {
                    resCountNew = scheduleCountNew;
                }
                params[0] = resCountNew;
                button.setText(String.format(resultsTemplate, params));

            } else {
                Button button = this.applyButton;
                String allTemplate = App.currentContext().getString(com.albelix.lambethcouncil.R.string.show_all_event);
                Object[] params = null;

                // With no row selected the button offers the whole schedule, e.g. 12 items gives
                // the show-all text formatted with 12.
                int scheduleCountNew = items.size();
                params = new Object[1];
                params[0] = scheduleCountNew;
                button.setText(String.format(allTemplate, params));
            }
        }

        // The button is shown only when something is selected or filters from an earlier apply are
        // still in force.
        if (!this.hasSelection && !this.filtersActive) {
            this.applyButton.setVisibility(View.GONE);
        } else {
            this.applyButton.setVisibility(View.VISIBLE);
        }

    }

    public final void applyFilters() {
        ArrayList items = this.scheduleItems;
        // Recomputed from the adapter's groups each time, so it can go back to false when every
        // row is deselected.
        this.hasSelection = this.filterAdapter.items.stream()
                .flatMap(new MappingFunction(3))
                .anyMatch(new ScheduleItemPredicate(18));

        this.activeFilters.clear();

        for (Object filterGroupObj : this.allItems) {
            FilterGroup filterGroup = (FilterGroup) filterGroupObj;
            for (Object childObj : filterGroup.items) {
                FilterItem filterItem = (FilterItem) childObj;
                if (filterItem.isSelected()) {
                    String key = filterGroup.type;
                    // The group's type string is the key; SelectedFilter turns it into the
                    // category compared below.
                    this.activeFilters.add(new SelectedFilter(filterItem, key));
                }
            }
        }

        ArrayList eventArray = new ArrayList();
        ArrayList trainerArray = new ArrayList();
        ArrayList statusArray = new ArrayList();
        ArrayList durationArray = new ArrayList();
        Boolean filterEventsActive = Boolean.FALSE;
        Boolean filterTrainersActive = Boolean.FALSE;
        Boolean filterStatusActive = Boolean.FALSE;
        Boolean filterDurationActive = Boolean.FALSE;

        // Inside one category an item is collected when it matches any selected value. A
        // category's flag turns true only when at least one schedule item exists, which is
        // harmless because all lists are empty in that case.
        for (int i = 0; i < items.size(); i++) {
            MFScheduleItem mFScheduleItem = (MFScheduleItem) items.get(i);
            for (int j = 0; j < this.activeFilters.size(); j++) {
                SelectedFilter filterEntry = (SelectedFilter) this.activeFilters.get(j);
                FilterType filterCategory = filterEntry.category;
                String filterValue = filterEntry.value;
                if (filterCategory.equals(FilterType.EVENTTYPE)) {
                    filterEventsActive = true;
                    String scheduleTitle = mFScheduleItem.title;
                    // Exact, case-sensitive match on the title; items without a title never match
                    // an event-type filter.
                    if (scheduleTitle != null && filterValue.equals(scheduleTitle)) {
                        eventArray.add(mFScheduleItem);
                    }
                } else if (filterCategory.equals(FilterType.TRAINER)) {
                    filterTrainersActive = true;
                    // Items without a leader are skipped for trainer filters.
                    if (mFScheduleItem.getLeader() != null && filterValue.equals(mFScheduleItem.getLeader().getName())) {
                        trainerArray.add(mFScheduleItem);
                    }
                } else if (filterCategory.equals(FilterType.STATUS)) {
                    filterStatusActive = true;
                    String scheduleFilterStatus = mFScheduleItem.getFilterStatus();
                    if (scheduleFilterStatus != null && filterValue.equals(scheduleFilterStatus)) {
                        statusArray.add(mFScheduleItem);
                    }
                } else if (filterCategory.equals(FilterType.DURATION)) {
                    filterDurationActive = true;
                    // Range is half-open: a filter with min 30 and max 60 accepts durations 30 and
                    // 45 but not 60.
                    boolean withinDuration = filterEntry.minDuration.intValue() <= mFScheduleItem.getDuration().intValue() && filterEntry.maxDuration.intValue() > mFScheduleItem.getDuration().intValue();
                    if (withinDuration) {
                        durationArray.add(mFScheduleItem);
                    }
                }
            }
        }

        // a category without selected filters lets every item through
        ArrayList eventsArray;
        if (filterEventsActive) {
            eventsArray = eventArray;
        } else {
            eventsArray = items;
        }

        ArrayList trainersArray;
        if (filterTrainersActive) {
            trainersArray = trainerArray;
        } else {
            trainersArray = items;
        }

        ArrayList statusArrayToUse;
        if (filterStatusActive) {
            statusArrayToUse = statusArray;
        } else {
            statusArrayToUse = items;
        }

        ArrayList durationArrayToUse;
        if (filterDurationActive) {
            durationArrayToUse = durationArray;
        } else {
            durationArrayToUse = items;
        }

        // The event-type list is the stream source and the other three lists feed the predicates;
        // with no category active all four are scheduleItems.
        Predicate trainerFilter = new FilterPredicate(trainersArray, 1);
        Predicate statusFilter = new FilterPredicate(statusArrayToUse, 1);
        Predicate durationFilter = new FilterPredicate(durationArrayToUse, 1);

        // A fresh list replaces selectedItems rather than filling the old one, so any earlier
        // reference to the old list keeps the previous result.
        this.selectedItems = (ArrayList) eventsArray.stream()
                .filter(trainerFilter)
                .filter(statusFilter)
                .filter(durationFilter)
                .collect(Collectors.toCollection(new ObjectFactory(0)));
        // Count and button text are updated together; updateResultCount depends on this value
        // being current.
        this.resultCount = this.selectedItems.size();
        this.updateResultCount();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // A show listener is installed on every dialog this sheet creates.
        dialog.setOnShowListener(new BottomSheetShowListener(2));
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mFFilterFragment = layoutInflater.inflate(com.albelix.lambethcouncil.R.layout.mf_filter_fragment, viewGroup, false);

        RecyclerView listRecyclerView = (RecyclerView) mFFilterFragment.findViewById(com.albelix.lambethcouncil.R.id.filter_recycler_view);
        listRecyclerView.setVisibility(View.VISIBLE);
        // The adapter gets an empty list first so it already has items before the real list is set
        // below.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(3);
        ArrayList emptyItems = new ArrayList();
        adapter.items = emptyItems;
        this.filterAdapter = adapter;
        listRecyclerView.setAdapter(this.filterAdapter);
        Context filterAdapterContext = this.context;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listRecyclerView.setLayoutManager(linearLayoutManager);

        // A new ArrayList with the same FilterGroup objects: toggling a row changes the groups
        // that allItems also holds, which is what applyFilters reads.
        ArrayList itemsCopy = new ArrayList(this.allItems);

        MultiTypeListAdapter filterAdapter = this.filterAdapter;

        filterAdapter.items = itemsCopy;
        // The context field is used here, not getContext(), so the caller's context is what rows
        // receive.
        filterAdapter.host = filterAdapterContext;
        // Rows get this sheet through extra, which is how a row change can reach applyFilters.
        filterAdapter.extra = this;
        filterAdapter.notifyDataSetChanged();

        this.applyButton = mFFilterFragment.findViewById(com.albelix.lambethcouncil.R.id.filter_apply_button);

        this.clearAllView = mFFilterFragment.findViewById(com.albelix.lambethcouncil.R.id.clearAll);
        this.closeView = mFFilterFragment.findViewById(com.albelix.lambethcouncil.R.id.filter_close);

        // Reopening with an earlier selection recomputes results at once so the button shows the
        // right count.
        if (this.hasSelection) {
            this.applyFilters();
        }

        // Codes 0, 1 and 2 select apply, close and clear-all in FilterDialogClickListener.
        this.applyButton.setOnClickListener(new FilterDialogClickListener( this, 0));
        this.closeView.setOnClickListener(new FilterDialogClickListener( this,1));
        this.clearAllView.setOnClickListener(new FilterDialogClickListener( this, 2));
        return mFFilterFragment;
    }

    @Override
    public void onAttach(Context context) {
        FilterCallback callback;
        super.onAttach(context);

        try {
            // A parent that is not a FilterCallback throws ClassCastException here, and callback
            // stays null.
            callback = (FilterCallback) getParentFragment();
            this.callback = callback;
        } catch (Exception e) {
            // the host does not take filter results
        }
    }
}
