/*
 * Supplies stateless stream filters for attendees, schedule items, offers, group items and home
 * tiles, choosing the field tested by kind. Several kinds run the same check: 2, 5, 13 and 14 all
 * test a schedule item's isGuest, and 7, 9 and 10 all test updateMemberPrice. Any kind not listed
 * falls to the home-tile check.
 */
package app.listeners;

import com.albelix.home.HomeTile;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.ScheduleGroupItem;

/**
 * Holds no target, so the whole result comes from the tested object and kind.
 */
public final class ScheduleItemPredicate implements java.util.function.Predicate {
    // Selects which of the checks below this instance runs.
    public final int kind;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((LegendAttendee) obj).isBooked;
            case 1:
                return ((LegendAttendee) obj).isReserved;
            case 2:
                return ((LegendScheduleItem) obj).isGuest;
            case 3:
                return !((LegendAttendee) obj).isBooked;
            case 4:
                return !((LegendScheduleItem) obj).isGuest;
            case 5:
                return ((LegendScheduleItem) obj).isGuest;
            case 6:
                // Reads isGuest through its getter, whereas kind 4 negates the field directly.
                return !((LegendScheduleItem) obj).isGuest();
            case 7:
                LegendOffer legendOffer = (LegendOffer) obj;
                // A null updateMemberPrice counts as false, so only an explicit TRUE passes.
                return legendOffer.getUpdateMemberPrice() != null && legendOffer.getUpdateMemberPrice().booleanValue();
            case 8:
                return !((LegendOffer) obj).getIsHeader();
            case 9:
                LegendOffer legendOffer3 = (LegendOffer) obj;
                return legendOffer3.getUpdateMemberPrice() != null && legendOffer3.getUpdateMemberPrice().booleanValue();
            case 10:
                LegendOffer legendOffer4 = (LegendOffer) obj;
                return legendOffer4.getUpdateMemberPrice() != null && legendOffer4.getUpdateMemberPrice().booleanValue();
            case 11:
                LegendScheduleItem legendScheduleItem4 = (LegendScheduleItem) obj;
                // Passes only items that are neither a guest nor a contact member; if either flag
                // is set, the item is filtered out.
                return (legendScheduleItem4.isGuest || legendScheduleItem4.isContactMember) ? false : true;
            case 12:
                LegendScheduleItem legendScheduleItem5 = (LegendScheduleItem) obj;
                return (legendScheduleItem5.isGuest || legendScheduleItem5.isContactMember) ? false : true;
            case 13:
                return ((LegendScheduleItem) obj).isGuest;
            case 14:
                return ((LegendScheduleItem) obj).isGuest;
            case 15:
                return ((LegendAttendee) obj).isGuest;
            case 16:
                // Tests the attendee's selection state through isSelected.
                return ((LegendAttendee) obj).isSelected();
            case 18:
                return ((ScheduleGroupItem) obj).isSelected();
            default:
                // Reached by every kind not matched above; the object must be a HomeTile, and it
                // passes when its type is 2.
                return ((HomeTile) obj).type == 2;
        }
    }

    public ScheduleItemPredicate(int kind) {
        this.kind = kind;
    }

}
