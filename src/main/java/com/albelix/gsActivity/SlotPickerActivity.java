package com.albelix.gsActivity;

import android.os.Bundle;

import app.ralrilix.GSBaseRequest;
import app.booking2.BookingSlotActivity;

import com.albelix.gsActivity.entity.ActivityInfo;
import com.albelix.gsActivity.entity.GSAvailability;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.welveTra.modal.GSScheduleItem;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Picks a slot of a GS activity over several days; the chosen slot goes back to the details
 * screen.
 */
public class SlotPickerActivity extends BookingSlotActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The days the picker shows, from startDate, with their labels and the slots to choose from.
     */
    public static final class SlotAdapter {
        public GSAvailability schedule;
        public GSAvailability availability;
        public ArrayList<GSSlot> slots = new ArrayList<>();
        public ArrayList<String> dateLabels = new ArrayList<>();
        public Calendar startDate = Calendar.getInstance();
        public int dayCount = 7;

        public int getDayCount() {
            return dayCount;
        }
    }

    public GSScheduleItem activityItem;
    public ActivityInfo activityInfo = new ActivityInfo();
    public GSAvailability schedule;
    public final SlotAdapter slotAdapter = new SlotAdapter();
    public GSMulitDaySlotPickerView slotPicker;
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
        android.content.Intent intent = new android.content.Intent(from, SlotPickerActivity.class);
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
            activityInfo.id = activityItem.getActivityId();
            setTitle(activityItem.getTitle());
        }
        slotPicker = findViewById(R.id.slot_picker);
        loadSlots();
    }

    /**
     * Fetches the activity's free slots for the days shown.
     */
    public final void loadSlots() {
        if (fetchRequested || activityItem == null) {
            return;
        }
        fetchRequested = true;
        showProgress();
        activity.AvailabilityRequest request = new activity.AvailabilityRequest(new app.heartbeat.ReaderDelegate(this, 7));
        request.activityId = activityItem.getActivityId();
        request.startDate = slotAdapter.startDate.getTime();
        request.days = slotAdapter.getDayCount();
        request.execute();
    }

    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.module = getModule();
        recorder.putSourceInfo(getSourceInfo());
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
        }
        return recorder;
    }

}
