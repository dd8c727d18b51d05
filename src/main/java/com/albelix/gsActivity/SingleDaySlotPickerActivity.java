package com.albelix.gsActivity;

import android.os.Bundle;

import app.booking.callbacks.SlotPickerHolder;
import app.ralrilix.GSBaseRequest;
import app.booking2.BookingSlotActivity;

import com.albelix.gsActivity.entity.GSAvailability;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.welveTra.modal.GSScheduleItem;

import org.parceler.Parcels;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Picks a slot of a GS activity one day at a time; the last few days loaded are kept.
 */
public class SingleDaySlotPickerActivity extends BookingSlotActivity {

    /**
     * The row of days to choose from.
     */
    public static final class DateSelector {
        public int lastSelectIndex;

        public int getLastSelectIndex() {
            return lastSelectIndex;
        }
    }

    /**
     * Keeps the day grid in step with the availability it was built for.
     */
    public static final class SwipeManager {
        public Object tag;

        public void buildCalendar(Long cacheKey) {
            tag = cacheKey;
        }
    }

    public GSScheduleItem activityItem;
    public final DateSelector dateSelector = new DateSelector();
    public final SwipeManager swipeManager = new SwipeManager();
    public final SlotPickerActivity.SlotAdapter slotAdapter = new SlotPickerActivity.SlotAdapter();
    public final HashMap<String, GSAvailability> slotCache = new HashMap<>();
    public final ArrayDeque<String> slotKeys = new ArrayDeque<>();
    public GSMulitDaySlotPickerView singleDayView;
    public GSMulitDaySlotPickerView timeline;
    public FlashMessage flashMessage;
    public boolean fetchRequested;

    /**
     * Opens the slot picker for one bookable item of the GS activity; the chosen slot comes back to
     * the caller as request 5 with result -1 and "GS_SLOT_PARCEL_KEY", or result 7 to log in.
     */
    /** The same as launch, from the bookable item picker (the source info goes with the module). */
    public static void start(android.app.Activity from, com.albelix.module.Module module, com.albelix.utils.SourceInfo sourceInfo,
                             GSScheduleItem item, com.albelix.gsActivity.entity.SlotItem slotItem) {
        launch(from, module, null, item, slotItem);
    }

    public static void launch(android.app.Activity from, com.albelix.module.Module module,
                              com.albelix.module.GSActivityModule scheduleModule, GSScheduleItem item,
                              com.albelix.gsActivity.entity.SlotItem slotItem) {
        android.content.Intent intent = new android.content.Intent(from, SingleDaySlotPickerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.Module.class, module));
        if (scheduleModule != null) {
            intent.putExtra("GS_MODULE_PARCEL_KEY", Parcels.wrap(com.albelix.module.Module.class, scheduleModule));
        }
        intent.putExtra("GSScheduleItem.PARCEL_KEY", Parcels.wrap(item));
        intent.putExtra("SlotItem.PARCEL_KEY", Parcels.wrap(slotItem));
        from.startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_slot_picker_activity);
        setupToolbar();
        activityItem = (GSScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        scheduleItem = activityItem;
        slotItem = Parcels.unwrap(getIntent().getParcelableExtra("SlotItem.PARCEL_KEY"));
        if (activityItem != null) {
            setTitle(activityItem.getTitle());
        }
        singleDayView = findViewById(R.id.slot_picker);
        timeline = singleDayView;
        flashMessage = findViewById(R.id.flash_message);
        selectDate(0);
    }

    /**
     * Shows the slots of the day index days from today, loading them unless they are kept.
     */
    public final void selectDate(int index) {
        dateSelector.lastSelectIndex = index;
        GSAvailability kept = slotCache.get(Integer.toString(index));
        if (kept != null) {
            slotAdapter.availability = kept;
            slotAdapter.slots = new java.util.ArrayList<>(kept.slots.values());
            singleDayView.showSlots(slotAdapter.slots, slotItem);
            return;
        }
        if (fetchRequested || activityItem == null) {
            return;
        }
        fetchRequested = true;
        showProgress();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, index);
        activity.AvailabilityRequest request = new activity.AvailabilityRequest(new SlotPickerHolder(this));
        request.activityId = activityItem.getActivityId();
        request.startDate = day.getTime();
        request.days = 1;
        request.dayIndex = index;
        request.execute();
    }

    public final void resetSelection() {
        slotAdapter.slots.clear();
    }

    public final FlashMessage getFlashMessage() {
        return flashMessage;
    }

    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        AnalyticsEventRecorder recorder = createRecorder();
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
        }
        return recorder;
    }
}
