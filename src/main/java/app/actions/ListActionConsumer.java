/*
 * Applies one per-item action, chosen by mode, to each element it is handed, as in forEach:
 * submitting stored purchase records, or resetting selection, booking, reservation and price flags
 * on attendees, offers and class filter items. Modes outside 0 to 8 do nothing.
 */
package app.actions;

import app.util.NoOpCallback;
import app.subscriptions.PurchaseRecord;

import java.util.function.Consumer;

public final class ListActionConsumer implements Consumer {
   public final int mode;

   public ListActionConsumer(int i) {
      this.mode = i;}

   @Override public final void accept(Object source) {
      switch (mode) {
         case 0: {
            java.util.List<PurchaseRecord> list = (java.util.List<PurchaseRecord>) source;
            // A null or empty list submits nothing; each record is submitted through its own new
            // BillingManager with a NoOpCallback(1).
            if (list != null && !list.isEmpty()) {
               java.util.Iterator<?> iterator = ((java.util.List<?>) list).iterator();
               while (iterator.hasNext())
               {
                  new BillingManager().submitPurchase((PurchaseRecord) iterator.next(), new NoOpCallback(1));
               }
            }
            break;
         }
         case 1:
            ((com.albelix.legend.modal.LegendAttendee) source).setSelected(Boolean.FALSE);
            break;
         case 2:
            ((com.albelix.legend.modal.LegendAttendee) source).setBooking(null);
            break;
         case 3: {
            com.albelix.legend.modal.LegendAttendee legendAttendee = (com.albelix.legend.modal.LegendAttendee) source;
            // Clears both flags, because isReserved is copied from the just-cleared isBooked.
            legendAttendee.isBooked = false;
            legendAttendee.isReserved = legendAttendee.isBooked;
            break;
         }
         case 4: {
            com.albelix.legend.modal.LegendAttendee legendAttendee = (com.albelix.legend.modal.LegendAttendee) source;
            // A reservation is dropped only from attendees not marked reserved.
            if (!legendAttendee.isReserved)
               legendAttendee.setReservation(null);
            break;
         }
         case 5: {
            com.albelix.legend.modal.LegendOffer legendOffer = (com.albelix.legend.modal.LegendOffer) source;
            // Guests are set not to update the member price; all others are set to update it.
            legendOffer.setUpdateMemberPrice(!legendOffer.isGuest);
            break;
         }
         case 6: {
            com.albelix.legend.modal.LegendAttendee legendAttendee = (com.albelix.legend.modal.LegendAttendee) source;
            legendAttendee.setSelected(Boolean.FALSE);
            break;
         }
         case 7:
            ((com.albelix.mfClass.model.FilterGroup) source).items.forEach(new ListActionConsumer(8));
            break;
         case 8:
            ((com.albelix.mfClass.model.ClassItem) source).setSelected(Boolean.FALSE);
            break;
      }
   }
}
