/*
 * Handles a dialog button on the schedule details screen, with the action number fixed at
 * construction. Action 0 opens login, action 1 fires the AFTER_SUCCESSFULL_BOOKING trigger, and
 * every other value cancels the current booking. The cancel sends a request to /api/cancel whose
 * result goes to the screen's loginCallback. The pressed button index is never read, so the same
 * action runs for any button this listener is attached to.
 */
package app.welvetra.schedule;

import android.content.DialogInterface;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.AppCapabilities;

import app.ralrilix.GSBookingState;
import app.ralrilix.GSCancelRequest;
import app.session.AppSession;

public final class ScheduleDialogClickListener implements DialogInterface.OnClickListener {
    public final GSActivityScheduleDetails details;
    public final int action;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                details.openLogin();
                return;

            case 1:
                this.details.handleTrigger(this.details, "AFTER_SUCCESSFULL_BOOKING");
                return;

            default:
                // Loading is shown before the cancel request is built and sent.
                details.showLoading();
                GSCancelRequest gSCancelRequest = new GSCancelRequest(details.loginCallback);
                GSBookingState gsbookingState = GSBookingState.Booked;

                gSCancelRequest.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(), "/api/cancel");
                gSCancelRequest.method = 1;

                gSCancelRequest.putStringParam("sessionId", details.scheduleItem.getId());
                gSCancelRequest.providerId = details.getModule().getProviderIdAsString();
                // A member id is added only when linked members are supported and the screen's
                // globalInfo enables linked-member bookings. The item's own memberId comes first,
                // then the linked member picked on the schedule list; if neither is set, no member
                // id is sent.
                if (AppCapabilities.getInstance().hasLinkedMembers() && details.globalInfo != null && details.globalInfo.isLinkedMemberBookingsEnabled()) {
                    String memberId = details.scheduleItem.memberId;
                    if (memberId == null) {
                        memberId = null;
                    }
                    if (memberId == null) {
                        String linkedMemberId = GSActivityScheduleList.linkedMemberId;
                        if (linkedMemberId != null) {
                            memberId = linkedMemberId;
                        }
                    }

                    if (memberId != null) {
                        gSCancelRequest.putStringParam("LinkedMemberId", memberId);
                    }
                }
                gSCancelRequest.execute();
                return;
        }

    }

    public ScheduleDialogClickListener(GSActivityScheduleDetails gSActivityScheduleDetails, int i) {
        this.action = i;
        this.details = gSActivityScheduleDetails;
    }

}
