package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.GuestsResult;
import app.cart.ui.ClickListener;
import app.legend.ui.MemberAdapter;
import app.legend.ui.SectionedScheduleAdapter;
import app.listeners.LegendGuestBottomSheet;
import app.listeners.AttendeeSelectionClickListener;
import app.session.AppSession;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.RecyclerItemTouchListener;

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
    public SectionedScheduleAdapter offersAdapter;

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
        // The offers to choose from, a row each with its price; a guest offer's row chooses its guests.
        offersAdapter = new SectionedScheduleAdapter(1);
        offersAdapter.items = offers;
        list.setAdapter(offersAdapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, (position, row) -> chooseGuests(offers.get(position))));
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
        offersAdapter.items = offers;
        offersAdapter.notifyDataSetChanged();
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A guest offer's row tapped: the attendees sheet (LegendGuestBottomSheet) counts the member's
     * guests on it, within the places left besides the member's own; its Apply puts them in the
     * offers (ClickDispatcher 1, updateOffers).
     */
    public final void chooseGuests(LegendOffer offer) {
        if (!offer.isGuest() || bookingItem == null) {
            return;
        }
        LegendAttendee guest = new LegendAttendee();
        guest.id = guestId;
        guest.firstName = offer.getName();
        guest.isGuest = true;
        LegendGuestBottomSheet sheet = new LegendGuestBottomSheet();
        sheet.attendees = new ArrayList<>(java.util.Collections.singletonList(guest));
        sheet.offer = offer;
        sheet.scheduleItem = bookingItem;
        sheet.remainingCapacity = bookingItem.getRemainingAttendeeCapacity() - 1;
        sheet.approved = true;
        sheet.pendingAttendees = offers;
        sheet.show(getSupportFragmentManager(), "guests");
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
        // The offers chosen (a guest offer once a guest) go to the booking.
        result.putExtra("offers", Parcels.wrap(new ArrayList<>(bookingItem != null ? bookingItem.offers : selectedOffers)));
        setResult(RESULT_OK, result);
        finish();
    }
}
