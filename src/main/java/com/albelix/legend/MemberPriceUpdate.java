/*
 * Writes a member price into the attendee selection screen's selected offers once a schedule item
 * with prices has been fetched. The offer comes from the context's target and the screen from its
 * delegate. The matching selected offer gets the price and has its update flag cleared, and the
 * first pending member price entry is dropped. When none remain, the screen clears GetMemberPrice,
 * hides progress and marks prices as loaded; processNextStep runs in every case.
 */
package com.albelix.legend;

import app.listeners.FilterPredicate;
import app.lambdas.ActivityContext;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

public final class MemberPriceUpdate implements Runnable {
    public final ActivityContext context;
    public final LegendScheduleItem scheduleItem;

    public MemberPriceUpdate(ActivityContext context, LegendScheduleItem scheduleItem) {
        this.context = context;
        this.scheduleItem = scheduleItem;
    }

    @Override
    public final void run() {
        LegendOffer offer = (LegendOffer) this.context.target;
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.context.delegate;
        Double memberPrice = 0.0D;  // Default member price
        // For a single offer or a fixed price, the first item offer's price is used whatever its
        // ticket type; otherwise the price comes from the item offer with the same ticket type id.
        boolean isSingleItem = activity.isSingleOffer || activity.isFixedPrice;

        LegendScheduleItem scheduleItem = this.scheduleItem;
        if (isSingleItem) {
            if (!scheduleItem.getOffers().isEmpty()) {
                memberPrice = scheduleItem.getOffers().get(0).getPrice();
            }
        } else {
            ArrayList<LegendOffer> offers = new ArrayList<>();
            for (LegendOffer o : scheduleItem.getOffers()) {
                // If several item offers share the ticket type, the last one wins; if none match,
                // the price stays 0.0.
                if (offer.getTicketTypeId().equals(o.getTicketTypeId())) {
                    memberPrice = o.getPrice();
                }
            }
        }

        // The selected offer is found by running the predicate over the stream and then looking up
        // its position with indexOf.
        int itemIndex = activity.selectedOffers.indexOf(activity.selectedOffers.stream()
                .filter(new FilterPredicate(offer, 0))
                .findFirst()
                .orElse(null));

        // Update member price in activity's list
        activity.selectedOffers.get(itemIndex).setPrice(memberPrice);
        activity.selectedOffers.get(itemIndex).setUpdateMemberPrice(false);

        // Remove the handled member price request
        activity.pendingMemberPrices.remove(0);

        // Check if there are no more member prices to update
        if (activity.pendingMemberPrices.size() <= 0) {
            activity.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.GetMemberPrice);
            activity.hideProgress();
            activity.memberPricesLoaded = true;  // Mark member prices as loaded
        }

        activity.processNextStep();
    }

}
