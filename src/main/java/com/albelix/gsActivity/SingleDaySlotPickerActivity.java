package com.albelix.gsActivity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.booking.callbacks.SlotPickerHolder;
import app.ralrilix.GSBaseRequest;
import app.booking2.BookingSlotActivity;
import app.swipe.SwipeItemManager;

import com.albelix.gsActivity.entity.GSAvailability;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.GSScheduleItem;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Picks a slot of a GS activity one day at a time; the last few days loaded are kept.
 */
public class SingleDaySlotPickerActivity extends BookingSlotActivity {

    /**
     * The row of days to choose from: the days of the calendar that swipeManager built for the
     * availability (from today to its last bookable day), the chosen one in the tint colour; a tap
     * shows that day's slots.
     */
    public static final class DateSelector {
        public int lastSelectIndex;

        public int getLastSelectIndex() {
            return lastSelectIndex;
        }

        public void show(SingleDaySlotPickerActivity picker, ViewGroup row) {
            row.removeAllViews();
            Calendar day = (Calendar) ((Calendar) picker.swipeManager.holders).clone();
            SimpleDateFormat format = new SimpleDateFormat("EEE\nd", Locale.getDefault());
            AppCapabilities colours = AppCapabilities.getInstance();
            for (int i = 0; i < picker.swipeManager.openPosition; i++) {
                TextView cell = new TextView(picker);
                cell.setText(format.format(day.getTime()));
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(24, 16, 24, 16);
                cell.setBackgroundColor(i == lastSelectIndex ? colours.getTintColor() : colours.getBackgroundColor());
                cell.setTextColor(i == lastSelectIndex ? colours.getBackgroundColor() : colours.getTintColor());
                int index = i;
                cell.setOnClickListener(v -> picker.selectDate(index));
                row.addView(cell);
                day.add(Calendar.DATE, 1);
            }
        }
    }

    public GSScheduleItem activityItem;
    public final DateSelector dateSelector = new DateSelector();
    /** The days that the picker offers, from today (holders, in the time zone of positions) to the end the availability gives. */
    public final SwipeItemManager swipeManager = new SwipeItemManager(0);
    public final SlotPickerActivity.SlotAdapter slotAdapter = new SlotPickerActivity.SlotAdapter();
    public final HashMap<String, GSAvailability> slotCache = new HashMap<>();
    public final ArrayDeque<String> slotKeys = new ArrayDeque<>();
    public GSMulitDaySlotPickerView singleDayView;
    public ViewGroup timeline;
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
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), module));
        if (scheduleModule != null) {
            intent.putExtra("GS_MODULE_PARCEL_KEY", Parcels.wrap(scheduleModule.getClass(), scheduleModule));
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
        timeline = findViewById(R.id.days);
        Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        swipeManager.holders = today;
        swipeManager.positions = TimeZone.getDefault();
        flashMessage = findViewById(R.id.flash_message);
        selectDate(0);
    }

    /**
     * Shows the slots of the day index days from today, loading them unless they are kept.
     */
    public final void selectDate(int index) {
        GSAvailability kept = slotCache.get(Integer.toString(index));
        if (kept == null && (fetchRequested || activityItem == null)) {
            return;
        }
        dateSelector.lastSelectIndex = index;
        if (kept != null) {
            slotAdapter.availability = kept;
            slotAdapter.slots = new java.util.ArrayList<>(kept.slots.values());
            showSlots(slotAdapter.slots);
            return;
        }
        resetSelection();
        dateSelector.show(this, timeline);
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

    /** No slot of a day shows while another day's load, or none were found. */
    public final void resetSelection() {
        slotAdapter.slots.clear();
        singleDayView.removeAllViews();
    }

    /** Shows the slots of the chosen day, under the row of days. */
    public final void showSlots(List<GSSlot> slots) {
        dateSelector.show(this, timeline);
        singleDayView.showSlots(slots, slotItem);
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
