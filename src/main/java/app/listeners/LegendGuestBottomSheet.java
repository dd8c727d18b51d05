/*
 * Shows a bottom sheet listing the attendees of a Legend schedule item in a RecyclerView backed by
 * a MemberAdapter, which gets this sheet as its selectionState. The three-argument constructor
 * sets guest or member mode and takes the remaining capacity from the schedule item. The no-arg
 * constructor leaves both modes off, so onViewCreated instead sets up the adapter from the public
 * offer, selectedCount, attendeeCount and approved fields. onAttach picks up the host's listeners,
 * onViewCreated builds the adapter and sets each attendee's age approval, and onStart caps the
 * sheet's height.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sheets.BaseBottomSheet;

import app.actions.ClickDispatcher;
import app.legend.ui.ItemCountMapper;
import app.legend.ui.MemberAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

/**
 * Bottom sheet for choosing the attendees of a Legend schedule item.
 */
public final class LegendGuestBottomSheet extends BaseBottomSheet {
    public MemberAdapter adapter;
    public BottomSheetListener listener;
    public ArrayList<LegendAttendee> attendees = new ArrayList<LegendAttendee>();
    public FrameLayout container;
    public LegendScheduleItem scheduleItem;
    public LegendOffer offer;
    /**
     * Free seats on the schedule item, passed to the adapter as capacity; stays null when the
     * constructor gets no schedule item.
     */
    public Integer remainingCapacity;
    public Integer selectedCount = 0;


    /**
     * The three-argument constructor sets exactly one of these two flags; with both false,
     * onViewCreated uses the offer-based setup.
     */
    public Boolean isGuestMode = false;
    public Boolean isMemberMode = false;

    /**
     * Host activity cast in onAttach; stays null when the host does not implement
     * AttendeeSelectionListener.
     */
    public AttendeeSelectionListener activityListener;

    public ArrayList<LegendAttendee> selectedAttendees = new ArrayList<LegendAttendee>();


    public Integer attendeeCount = 0;
    /**
     * In the offer-based setup this becomes the adapter's useTicketTypes flag.
     */
    public Boolean approved = false;

    /**
     * The offers the apply button builds from the selection, handed to the host screen.
     */
    public ArrayList<LegendOffer> pendingAttendees = new ArrayList<LegendOffer>();

    public LegendGuestBottomSheet(ArrayList<LegendAttendee> attendeeList, LegendScheduleItem scheduleItem , Boolean isGuestMode){
        this.attendees = attendeeList;
        this.scheduleItem = scheduleItem;

        if(isGuestMode){
            this.isGuestMode = true;
        }else {
            this.isMemberMode = true;
        }
        this.approved = false;

        if(scheduleItem != null) {
            this.remainingCapacity = scheduleItem.getRemainingAttendeeCapacity();
        }
    }

    public LegendGuestBottomSheet(){
    }

    /** Closes the sheet once the selection has been applied. */
    public void refresh() {
        dismissSheet();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

            try {
                // Each cast is tried on its own, so a host that implements only one interface
                // still sets that field and leaves the other null.
                activityListener = (AttendeeSelectionListener) context;
            } catch (Exception e) {
            }
            try {
                this.listener = (BottomSheetListener) context;
            } catch (Exception e) {
            }



    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sheet is made non-cancelable here, while onStart later allows cancelling on a touch
        // outside.
        setCancelable(false);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Clears the background of the view that holds the sheet's content.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);


        // Calculate max height
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cap is three fifths of the screen height, e.g. 2000 px gives 1200 px. It applies
        // only when there are more than six attendees; otherwise the container keeps its layout
        // height.
        int maxHeight = (metrics.heightPixels * 3) / 5;

        // change maximum height to `maxHeight`
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,maxHeight);

        // container was assigned in onViewCreated, which the fragment lifecycle runs before
        // onStart.
        if(attendees.size() > 6) {
            layoutParams.height = maxHeight;
            container.setLayoutParams(layoutParams);
        }

        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.legend_guest_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter starts with no members and every selection switch off; the branches below
        // fill it in.
        Integer remaining = remainingCapacity;
        MemberAdapter memberAdapter = new MemberAdapter();
        memberAdapter.members = new ArrayList<>();
        memberAdapter.useTicketTypes = false;
        memberAdapter.selectionChanged = false;
        memberAdapter.canSelectMembers = false;
        memberAdapter.canSelectGuests = false;
        memberAdapter.selectionState = this;
        this.adapter = memberAdapter;

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bottom_sheet_recycler_view);


        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(this.getActivity());
        memberLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        this.container = (FrameLayout) view.findViewById(R.id.view_container);
        recyclerView.setLayoutParams(params);


        recyclerView.setLayoutManager(memberLayoutManager);
        recyclerView.setAdapter(this.adapter);



        if(this.isGuestMode  || this.isMemberMode) {

            MemberAdapter adapter = this.adapter;
            LegendScheduleItem scheduleItem = this.scheduleItem;
            adapter.members = this.attendees;
            adapter.capacity = remaining;

            // The first attendee accepted by ScheduleItemPredicate(15) supplies the starting
            // selectedCount from its guest count; with no match, it starts at 0.
            LegendAttendee selectedAttendee = (LegendAttendee) this.attendees.stream()
                    .filter(new ScheduleItemPredicate(15))
                    .findFirst()
                    .orElse(null);

            if(selectedAttendee != null){
                adapter.selectedCount = selectedAttendee.getGuestCount();
            }else{
                adapter.selectedCount = 0;
            }
            // Attendees accepted by ScheduleItemPredicate(16) are summed through
            // ItemCountMapper(0). usedSpots ends as selectedCount plus that sum, e.g. a guest
            // count of 2 and a sum of 3 gives 5.
            int selectedCountLocal = this.attendees.stream()
                    .filter(new ScheduleItemPredicate(16))
                    .mapToInt(new ItemCountMapper(0)).sum();

            adapter.usedSpots = selectedCountLocal;

            adapter.usedSpots = adapter.selectedCount + selectedCountLocal;
            // Guest mode turns on member selection and member mode turns on guest selection in the
            // adapter, as set here.
            if(this.isGuestMode ) // guest selection
            {
                adapter.canSelectMembers = true;
                adapter.canSelectGuests = false;

            }else{
                adapter.canSelectGuests = true;
                adapter.canSelectMembers = false;
            }

            for(int x = 0; x < this.attendees.size(); x++){
                String dobString = this.attendees.get(x).getDateOfBirth();
                if((dobString != null)) {
                    // The age check runs only for attendees with a date of birth, and only when
                    // the schedule item has ageMax above 0 or ageMin of 0 or more. It uses the
                    // item's first offer, and with no offers isApproved is left as it was. Every
                    // other attendee is approved.
                    if (scheduleItem != null && (scheduleItem.getAgeMax() > 0 || scheduleItem.getAgeMin() >= 0)) {
                        LegendOffer offer = scheduleItem.getOffers().isEmpty() ? null : (LegendOffer) (scheduleItem.getOffers().get(0));
                        if (offer != null) {
                            Boolean approved = MemberAdapter.isAgeEligible(dobString, offer);
                            adapter.members.get(x).isApproved = approved;
                        }
                    } else {
                        adapter.members.get(x).isApproved = true;
                    }
                }else {
                    adapter.members.get(x).isApproved = true;
                }
            }


        }else{
            // Offer-based setup: capacity comes from remainingCapacity, and every other value
            // comes from the public fields.
            MemberAdapter adapter = this.adapter;
            LegendOffer offer = this.offer;
            Integer count = this.selectedCount;
            Integer attendeeCount = this.attendeeCount;
            Boolean canSelectGuest = this.approved;

            adapter.members = this.attendees;
            adapter.mOffer = offer;
            adapter.capacity = remaining;
            adapter.usedSpots = attendeeCount;
            adapter.selectedCount = count;

            adapter.useTicketTypes = canSelectGuest;

            if(offer != null) {
                for (int x = 0; x < adapter.members.size(); x++) {

                    String dobString = this.attendees.get(x).getDateOfBirth();
                    this.attendees.get(x).hasItem();

                    // Each attendee takes the offer's currency. Guests get the offer's ticket type
                    // id and guest price, and all others get the regular price.
                    this.attendees.get(x).currency = adapter.mOffer.getCurrency();
                    if (this.attendees.get(x).isGuest) {
                        this.attendees.get(x).setTicketTypeId(adapter.mOffer.getTicketTypeId());
                        this.attendees.get(x).setPrice(adapter.mOffer.getGuestPrice());
                    } else {
                        this.attendees.get(x).setPrice(adapter.mOffer.getPrice());
                    }

                    if ((dobString != null)) {
                        // Same age rule as the mode-based branch, but the limits are read from the
                        // offer itself.
                        if (offer.getAgeMax() > 0 || offer.getAgeMin() >= 0) {
                            Boolean approved = MemberAdapter.isAgeEligible(dobString, offer);
                            adapter.members.get(x).isApproved = approved;
                        } else {
                            adapter.members.get(x).isApproved = true;
                        }
                    } else {
                        adapter.members.get(x).isApproved = true;
                    }
                }
            }
        }

        //prevent recyclerview from allowing scroll of items within the recycler view
        // and not passing on scroll events's to the container view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        Button viewButton = (Button) view.findViewById(R.id.apply_button);
        // Clicks on the apply button go to ClickDispatcher tag 1 with this sheet as its target.
        viewButton.setOnClickListener(new ClickDispatcher(this, 1));
    }

}
