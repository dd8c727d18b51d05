/*
 * Bundles eight stream filters, chosen by kind, that match an object against the held target. The
 * checks are member-id equality, list membership, the presence of a matching event id, a selected
 * group item past the group's limit, conversation-id equality, a class-instance test, and a tag
 * section against the presenter's excluded group. Kind 2 builds a kind-3 instance for each item it
 * tests, so those two work as a pair.
 */
package app.listeners;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;
import com.albelix.mfClass.model.ScheduleGroupItem;
import com.albelix.personalComm.PCConversation;
import com.albelix.bradaLor.modal.TagGroupSection;
import conversations.ConversationData;
import app.dispatch.BradaLorCallback;
import app.zensalin.ResultDispatchTask;

import java.util.ArrayList;
import java.util.Objects;

public final class FilterPredicate implements java.util.function.Predicate {
    // Selects which of the checks below this instance runs.
    public final int kind;
    public final Object target;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                LegendOffer legendOffer = (LegendOffer) this.target;
                // Objects.equals treats two null member ids as equal, so two offers without ids
                // match.
                return Objects.equals(((LegendOffer) obj).getMemberId(), legendOffer.getMemberId());
            case 1:
                // Membership relies on MFScheduleItem.equals.
                return ((ArrayList) this.target).contains((MFScheduleItem) obj);
            case 2:
                ScheduleListFragment scheduleListFragment = (ScheduleListFragment) this.target;
                // Matches when any already-listed item has the same eventId as the tested one,
                // using the kind-3 check.
                return scheduleListFragment.scheduleItems.stream().anyMatch(new FilterPredicate((MFScheduleItem) obj, 3));
            case 3:
                MFScheduleItem mFScheduleItem = (MFScheduleItem) this.target;
                // Throws NullPointerException if the tested item's eventId is null.
                return ((MFScheduleItem) obj).eventId.equals(mFScheduleItem.eventId);
            case 4:
                ScheduleGroup group = (ScheduleGroup) this.target;
                ScheduleGroupItem groupItem = (ScheduleGroupItem) obj;
                Objects.requireNonNull(group);
                // Passes only selected items at or beyond the limit. With limit 3, a selected item
                // at index 3 passes and one at index 2 fails. An item missing from the list gets
                // index -1, and a null limit throws on unboxing.
                return groupItem.isSelected() && group.items.indexOf(groupItem) >= group.limit.intValue();
            case 5:
                PCConversation pCConversation = (PCConversation) this.target;
                return Objects.equals(pCConversation.userConversationId, ((ConversationData) obj).getId());
            case 6:
                // Class.isInstance returns false for a null object.
                return ((Class) this.target).isInstance(obj);
            default:
                ResultDispatchTask tagSectionMatcher = (ResultDispatchTask) this.target;
                TagGroupSection tagGroupSection = (TagGroupSection) obj;
                String id = tagGroupSection.id;
                // A null section id is treated as "" so it matches only an empty excluded-group
                // id, case-insensitively.
                return (id == null ? "" : id).equalsIgnoreCase(((BradaLorCallback) tagSectionMatcher.owner).presenter.excludedFilter);
        }
    }

    /**
     * The target comes first and the kind second, the reverse of the other classes in this
     * package.
     */
    public FilterPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
