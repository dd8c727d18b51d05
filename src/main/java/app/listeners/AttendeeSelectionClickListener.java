/*
 * Handles the clicks on two buttons of the attendee selection screen, and mode picks which one.
 * Mode 0 matches each attendee in the activity against its offers, copies a guest number or a
 * member price onto the attendee, and then opens a booking dialog over the attendees. Any other
 * mode rebuilds the activity's selectedOffers from its offers and skips header rows. It then shows
 * a guest acknowledgment alert or calls proceedToCheckout. Both branches read and write lists and
 * flags that the activity owns.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBookingDialog;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.module.LegendModule;
import com.albelix.views.AlertDialogBuilder;

import app.actions.ListActionConsumer;

/*
* This class is for listening for the click events on buttons in LegendAttendeeSelectionActivity
* */


public final class AttendeeSelectionClickListener implements View.OnClickListener {

    /**
     * 0 picks the attendee-to-offer matching branch; every other value picks the offer collection
     * and checkout branch.
     */
    public final int mode;
    public final LegendAttendeeSelectionActivity activity;

    public AttendeeSelectionClickListener(LegendAttendeeSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LegendAttendeeSelectionActivity activity = this.activity;
                // Runs ListActionConsumer with mode 6 over every attendee before the loops below
                // write matching results onto them.
                activity.attendees.forEach(new ListActionConsumer(6));
                for (LegendAttendee legendAttendee : activity.attendees) {
                    for (LegendOffer legendOffer : activity.offers) {
                        // A guest attendee is paired only with a guest offer, and a member
                        // attendee never takes a guest offer. Mixed pairs fall through the
                        // continue on the next line.
                        if (legendAttendee.isGuest || legendOffer.isGuest()) {
                            if (!legendAttendee.isGuest || !legendOffer.isGuest()) continue;
                            legendAttendee.setGuestNumber(legendOffer.getGuestNumber());
                            legendAttendee.setOfferMissing(Boolean.FALSE);
                            // A guest's price comes from the booking item's first offer, not from
                            // the matched offer, so getOffers() must not be empty.
                            legendAttendee.setPrice(activity.bookingItem.getOffers().get(0).getPrice());
                            continue;
                        }
                        // Member attendees match on memberId, and the attendee's id must be
                        // non-null. If two offers share an id, the later one wins: offers A at 5
                        // and then A at 7 leave the attendee at 7.
                        if (!legendAttendee.getMemberId().equals(legendOffer.getMemberId())) continue;
                        legendAttendee.setOfferMatched(Boolean.TRUE);
                        legendAttendee.setOfferMissing(Boolean.FALSE);
                        legendAttendee.setPrice(legendOffer.getPrice());
                    }
                }

                LegendBookingDialog legendBookingDialog = new LegendBookingDialog(activity.attendees, activity.bookingItem, false);
                LegendModule legendModule = (LegendModule)activity.getModule();
                legendBookingDialog.show(activity.getSupportFragmentManager(), legendBookingDialog.dialogTag);
                return;
            }
            default: {

                // Collect the selected offers; a guest offer is added once per guest

                LegendAttendeeSelectionActivity activity = this.activity;
                // Clearing the list and resetting the flag lets a repeated click rebuild from
                // scratch instead of appending duplicates.
                activity.selectedOffers.clear();
                activity.hasGuests = false;
                for (int i = 0; i < activity.offers.size(); ++i) {
                    LegendOffer legendOffer = activity.offers.get(i);
                    if (legendOffer.getIsHeader()) continue;
                    if (legendOffer.isGuest()) {
                        activity.hasGuests = true;
                        // The same offer object is added once per guest, so guestNumber 3 adds it
                        // three times. With guestNumber 0, hasGuests is set but nothing is added.
                        // If that leaves selectedOffers empty, the code goes straight to checkout.
                        for (int j = 0; j < legendOffer.getGuestNumber(); j++) {
                            legendOffer.setLoggedUser(Boolean.FALSE);
                            activity.selectedOffers.add(legendOffer);
                        }
                        continue;
                    }
                    // Contact-member offers are added with their loggedUser flag left as it was.
                    if (legendOffer.getContactMember()) {
                        activity.selectedOffers.add(legendOffer);
                        continue;
                    }
                    // Any remaining non-header offer is treated as the logged-in user's own offer.
                    legendOffer.setLoggedUser(Boolean.TRUE);
                    activity.selectedOffers.add(legendOffer);
                }

               // if guests are included, an acknowledgment alert is shown first
                if (!activity.selectedOffers.isEmpty() && activity.hasGuests) {

                    // an already acknowledged user proceeds without going through this dialog
                    if(!activity.acknowledged) {
                        // If the activity is finishing or destroyed, this leaves the switch
                        // without showing the alert or going to checkout.
                        if (activity.isFinishing() || activity.isDestroyed()) break;
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                        String string = activity.getString(R.string.legend_acknowledgment_alert_title);
                        // A blank title string hides the title view instead of showing an empty
                        // header.
                        if (!string.trim().isEmpty()) {
                            TextView textView = alertDialogBuilder.titleView;
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(string);
                            alertDialogBuilder.titleView.setTextSize(22.0f);
                        } else {
                            alertDialogBuilder.titleView.setVisibility(View.GONE);
                        }
                        alertDialogBuilder.setMessage(activity.getString(R.string.legend_acknowledgment_alert_msg));
                        alertDialogBuilder.setIcon(R.drawable.ic_check_circle_banner_green);
                        // The positive button gets dismiss handler mode 0 and the negative button
                        // gets mode 1, so the two handlers tell the choices apart.
                        alertDialogBuilder.addButton(activity.getString(R.string.alert_dialog_positive_button), R.color.banner_green, new AttendeeSelectionDismissHandler(activity, alertDialogBuilder, 0));
                        alertDialogBuilder.addButton(activity.getString(R.string.alert_dialog_negative_button), R.color.text_fg_gray, new AttendeeSelectionDismissHandler(activity, alertDialogBuilder, 1));
                        alertDialogBuilder.show();
                    }
                    else {
                        activity.proceedToCheckout();
                    }
                    break;
                }
                // no guests included: proceed directly
                activity.proceedToCheckout();
                break;
            }
        }
    }
}
