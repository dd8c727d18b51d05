package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.GuestsResult;
import app.cart.ui.ClickListener;
import app.legend.ui.MemberAdapter;
import app.listeners.AttendeeSelectionClickListener;
import app.session.AppSession;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Chooses who a Legend booking is for (the member, their contact group, guests) and at which
 * price; the choice goes back to the details screen.
 */
public class LegendAttendeeSelectionActivity extends LegendScheduleBaseActivity implements app.listeners.AttendeeSelectionListener {
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 35;

    public LegendScheduleItem bookingItem;
    public ArrayList<LegendAttendee> attendees = new ArrayList<>();
    public final ArrayList<LegendAttendee> selectedAttendees = new ArrayList<>();
    public final ArrayList<LegendAttendee> selected = new ArrayList<>();
    public ArrayList<LegendOffer> offers = new ArrayList<>();
    public final ArrayList<LegendOffer> selectedOffers = new ArrayList<>();
    public final ArrayList<LegendOffer> pendingMemberPrices = new ArrayList<>();
    public final ArrayList<LegendActivityScheduleDetails.RequestType> pendingRequests = new ArrayList<>();
    public LegendScheduleItem pendingItem;
    public String guestId;
    public boolean hasGuests;
    public boolean acknowledged;
    public boolean isFixedPrice;
    public boolean isSingleOffer;
    public boolean memberPricesLoaded;
    public boolean selectionConfirmed;
    public MemberAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_attendee_selection_activity);
        setupToolbar();
        try {
            bookingItem = (LegendScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra(LegendScheduleItem.PARCEL_KEY));
        } catch (RuntimeException e) {
            bookingItem = null;
        }
        pendingItem = bookingItem;
        if (bookingItem != null) {
            offers = bookingItem.getOffers();
            isSingleOffer = offers.size() == 1;
        }
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter();
        adapter.members = attendees;
        adapter.mOffer = offers.isEmpty() ? null : offers.get(0);
        list.setAdapter(adapter);
        findViewById(R.id.continue_button).setOnClickListener(new AttendeeSelectionClickListener(this, 1));
        refreshAttendees();
    }

    /**
     * The member's contact group, as the schedule screens loaded it (syncContactGroupBookings).
     */
    public final void refreshAttendees() {
        updateSelection();
        for (LegendOffer offer : offers) {
            hasGuests |= offer.isGuest();
        }
        if (hasGuests) {
            // Guest tickets are booked under the member's guest contact, looked up alongside.
            pendingRequests.add(LegendActivityScheduleDetails.RequestType.GetGuestId);
            GuestsResult guests = new GuestsResult(AppSession.getInstance().getBaseUrl() + "/contacts/current/guests",
                    new ClickListener(this, 4));
            guests.providerId = getModule().getProviderIdAsString();
            guests.execute();
        }
    }

    /**
     * Shows the people to choose from.
     */
    public final void updateSelection() {
        attendees.clear();
        attendees.addAll(App.instance.pendingList);
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    public final void updateOffers(ArrayList<LegendOffer> newOffers, boolean refresh) {
        offers = newOffers;
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The attendees chosen, each with their offer, go on to the basket.
     */
    public final void proceedToCheckout() {
        selectionConfirmed = true;
        selectedAttendees.clear();
        for (LegendAttendee attendee : attendees) {
            if (attendee.isSelected()) {
                selectedAttendees.add(attendee);
            }
        }
        processNextStep();
    }

    /**
     * Once the member has continued and no request is running, the selection is complete.
     */
    public final void processNextStep() {
        if (selectionConfirmed && pendingRequests.isEmpty() && pendingMemberPrices.isEmpty()) {
            completeSelection();
        }
    }

    public final void completeSelection() {
        selectionConfirmed = true;
        hideProgress();
        if (bookingItem != null) {
            bookingItem.offers = new ArrayList<>(selectedOffers.isEmpty() ? offers : selectedOffers);
        }
        Intent result = new Intent();
        result.putExtra("selectedCount", selectedAttendees.size());
        setResult(RESULT_OK, result);
        finish();
    }
}
