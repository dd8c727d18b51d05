/*
 * Handles taps in a member row, changing the shared counters on the row's MemberAdapter and the
 * tapped attendee. Type 0 is the plus button: it adds one guest if the free room, capacity minus
 * usedSpots, covers the cost, which is the offer's space in ticket mode and 1 otherwise. Any other
 * type toggles the attendee's selection, taking or releasing spots and redrawing the icon. Both
 * paths do nothing while the adapter's toastShown is TRUE, and show the no-space toast when room
 * runs out.
 */
package app.legend.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;

public final class MemberClickListener implements View.OnClickListener {

    /**
     * 0 handles the plus button; every other value runs the selection toggle.
     */
    public final int type;

    public final MemberViewHolder holder;

    /**
     * The attendee bound to the row when the listener was made, not looked up again at tap time.
     */
    public final LegendAttendee attendee;
    public final Context context;

    public MemberClickListener(MemberViewHolder memberViewHolder, LegendAttendee legendAttendee, Context context, int type) {
        this.type = type;
        this.holder = memberViewHolder;
        this.attendee = legendAttendee;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue;
        switch (this.type) {
            case 0:
                MemberViewHolder memberViewHolder = this.holder;
                MemberAdapter adapter = memberViewHolder.mAdapter;
                if (adapter.useTicketTypes) {
                    intValue = adapter.mOffer.getSpace().intValue();
                } else {
                    intValue = 1;
                }
                if (!adapter.toastShown.booleanValue()) {
                    // E.g. capacity 10, usedSpots 8 and a space of 3 leave 2 < 3, so the toast
                    // shows and nothing changes.
                    if (adapter.capacity.intValue() - memberViewHolder.mAdapter.usedSpots.intValue() >= intValue) {
                        if (memberViewHolder.guestCount.getText() != null) {
                            // The new count comes from the row's text, which binding fills from
                            // selectedCount; text that isn't a plain number makes parseInt throw
                            // NumberFormatException.
                            int parseInt = Integer.parseInt((String) memberViewHolder.guestCount.getText()) + 1;
                            memberViewHolder.mAdapter.getClass();
                            // Adds the full cost, so a guest in ticket mode takes the offer's
                            // space, not one spot.
                            memberViewHolder.mAdapter.usedSpots = Integer.valueOf(memberViewHolder.mAdapter.usedSpots.intValue() + intValue);
                            memberViewHolder.mAdapter.guestCount = Integer.valueOf(parseInt);
                            if (memberViewHolder.mAdapter.useTicketTypes.booleanValue()) {
                                this.attendee.setSelectedTicketTypeId(memberViewHolder.mAdapter.mOffer.getTicketTypeId());
                            }
                            // Marks the attendee as a guest, which binding reads to hide the icon
                            // and show the counter.
                            this.attendee.isGuest = Boolean.TRUE;
                            memberViewHolder.guestCount.setText(Integer.toString(parseInt));
                        }
                    } else {
                        MemberAdapter adapter2 = memberViewHolder.mAdapter;
                        adapter2.showNoSpaceToast(this.context, memberViewHolder.itemView);
                    }
                }
                return;
            default:
                MemberViewHolder memberViewHolder2 = this.holder;
                View view2 = memberViewHolder2.itemView;
                ImageView imageView = memberViewHolder2.selectonIcon;
                MemberAdapter memberAdapter = memberViewHolder2.mAdapter;
                if (!memberAdapter.toastShown.booleanValue()) {
                    if (memberAdapter.useTicketTypes.booleanValue()) {
                        LegendAttendee legendAttendee = this.attendee;
                        // Only approved, unreserved non-guests whose selected flag is false can
                        // toggle; binding sets that flag when they hold another ticket type.
                        if (!legendAttendee.isGuest && legendAttendee.isApproved && !legendAttendee.isSelected() && !legendAttendee.isReserved) {
                            Context context = this.context;
                            LegendOffer legendOffer = memberAdapter.mOffer;
                            Integer space = legendOffer.getSpace();
                            // A ticket id already set means this tap releases it and gives back
                            // the offer's space; otherwise the tap claims it if room allows.
                            if (legendAttendee.getSelectedTicketTypeId() != null) {
                                legendAttendee.setSelectedTicketTypeId(null);
                                memberAdapter.usedSpots = Integer.valueOf(memberAdapter.usedSpots.intValue() - space.intValue());
                            } else if (memberAdapter.capacity.intValue() - memberAdapter.usedSpots.intValue() >= space.intValue()) {
                                legendAttendee.setSelectedTicketTypeId(memberAdapter.mOffer.getTicketTypeId());
                                legendAttendee.isGuest = Boolean.FALSE;
                                // With capacity 10 and usedSpots 6, a space of 4 fits and
                                // usedSpots becomes 10; the next claim of any size shows the
                                // toast.
                                memberAdapter.usedSpots = Integer.valueOf(space.intValue() + memberAdapter.usedSpots.intValue());
                            } else {
                                memberAdapter.showNoSpaceToast(context, view2);
                            }
                            // The icon shows checked only when the attendee now holds the offer's
                            // ticket type.
                            if (legendAttendee.getSelectedTicketTypeId() != null && legendAttendee.getSelectedTicketTypeId() == legendOffer.getTicketTypeId()) {
                                imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                            } else if (legendAttendee.isApproved && !legendAttendee.isSelected()) {
                                if (legendAttendee.isApproved && !legendAttendee.isSelected()) {
                                    imageView.setImageResource(R.drawable.ic_lg_member_unselected);
                                }
                            } else {
                                imageView.setImageResource(R.drawable.lg_member_disabled);
                            }
                        }
                    } else if ((memberAdapter.canSelectMembers.booleanValue() || memberAdapter.canSelectGuests.booleanValue()) && !this.attendee.isGuest) {
                        Context context2 = this.context;
                        LegendAttendee legendAttendee2 = this.attendee;
                        if (legendAttendee2.isApproved && !legendAttendee2.isReserved) {
                            if (legendAttendee2.isSelected()) {
                                legendAttendee2.setSelected(Boolean.FALSE);
                                // Each member takes one spot, so deselecting gives back exactly
                                // one.
                                memberAdapter.usedSpots = Integer.valueOf(memberAdapter.usedSpots.intValue() - 1);
                            } else if (memberAdapter.capacity.intValue() - memberAdapter.usedSpots.intValue() >= 1) {
                                legendAttendee2.setSelected(Boolean.TRUE);
                                legendAttendee2.isGuest = Boolean.FALSE;
                                memberAdapter.usedSpots = Integer.valueOf(memberAdapter.usedSpots.intValue() + 1);
                            } else if (memberAdapter.capacity.intValue() - memberAdapter.usedSpots.intValue() < 1) {
                                memberAdapter.showNoSpaceToast(context2, view2);
                            }
                            // This branch already requires approved and unreserved, so after the
                            // toggle the icon is checked if selected and unselected otherwise.
                            if (legendAttendee2.isSelected()) {
                                imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                            } else if (legendAttendee2.isReserved) {
                                imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                            } else if (!legendAttendee2.isApproved) {
                                imageView.setImageResource(R.drawable.lg_member_disabled);
                            } else if (!legendAttendee2.isSelected() && !legendAttendee2.isReserved) {
                                imageView.setImageResource(R.drawable.ic_lg_member_unselected);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
