/*
 * Shows a bottom sheet that loads the attendees of one event and offers close and done buttons,
 * which both dismiss it through PopupClickListener. The attendee request starts in onCreate,
 * before the view exists, and its result goes to a CallbackAdapter built with this fragment and
 * selector 4. eventId is written to the saved state and read back in onCreate, so a recreated
 * sheet asks for the same event. buildFilterParams packs the booking module's identity provider,
 * sourceTypeId and filters into an analytics record.
 */
package com.albelix.mfClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth2.MfaApiRequest;
import app.legend.ui.BookingsAdapter;
import attendance.EventAttendeesRequest;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.info.CallbackAdapter;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MFRecordAttendancePopupFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public RecyclerView recycleView;
    public BookingsAdapter listAdapter;
    public MFBookingModule bookingModule;
    public Button doneButton;
    public ImageView popupImage;
    public TextView popupTitle;
    public Integer sourceTypeId;
    public String eventId;
    public MFBookingsListViewActivity bookingsActivity;
    public MFProgressWheel progressWheel;
    public final HashMap params = new HashMap();
    public final ArrayList items = new ArrayList();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("eventId", this.eventId);
    }

    /**
     * Returns a record whose head holds the identity provider (only when bookingModule is set) and
     * sourceTypeId, and whose detail holds the filters; sourceTypeId must be non-null, because
     * unboxing it for new Integer throws NullPointerException.
     */
    public final AnalyticsEventRecorder buildFilterParams()
    {
        AnalyticsEventRecorder record = new AnalyticsEventRecorder();

        if (bookingModule != null) {
            record.module = bookingModule;
            record.putHeadParam(bookingModule.getIdentityProviderId(), "externalIdentityProvider");
        }

        record.putHeadParam(new Integer(sourceTypeId), "sourceTypeId");
        // The empty filter is put first so the record carries a filter entry when bookingModule is
        // null or getFilters is not valid JSON; in that case the JSONException is swallowed and
        // the empty object stays.
        record.putDetailParam("filter", new JSONObject());

        if (bookingModule != null) {
            try {
                record.putDetailParam("filter", new JSONObject(bookingModule.getFilters()));
            } catch (JSONException e) {
            }
        }
        return record;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(com.albelix.lambethcouncil.R.layout.mf_schedule_record_attendance_popup, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Mode 0 goes to the close button and mode 1 to the done button; both modes dismiss the
        // sheet.
        this.recycleView = view.findViewById(com.albelix.lambethcouncil.R.id.recycle_view_events);
        ((ImageView) view.findViewById(com.albelix.lambethcouncil.R.id.close_button)).setOnClickListener(new PopupClickListener(this, 0));

        this.popupImage = view.findViewById(com.albelix.lambethcouncil.R.id.imageView);
        this.popupTitle = view.findViewById(com.albelix.lambethcouncil.R.id.popup_title);
        this.doneButton = view.findViewById(com.albelix.lambethcouncil.R.id.id_done_button);
        this.doneButton.setOnClickListener(new PopupClickListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The attendee request is started when the fragment is created. eventId must already be
        // set or kept in the saved state, because it is read here and not later.
        if (this.eventId == null && savedInstanceState != null) {
            this.eventId = savedInstanceState.getString("eventId");
        }
        EventAttendeesRequest request = new EventAttendeesRequest(new CallbackAdapter(this, 4));
        request.addParam("eventId", this.eventId);
        request.mode = 0;
        request.execute();
    }
}
