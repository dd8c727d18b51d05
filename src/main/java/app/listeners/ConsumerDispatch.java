/*
 * Consumer whose mode picks the owner type and the action. Modes 0 and 1 work as a pair: mode 0
 * takes each offer of a LegendBookingDialog and walks the dialog's attendees with a mode 1
 * instance whose owner is that offer, copying offer fields onto matching attendees. Modes 2 to 6
 * and the default hand a received list or count to the main thread, through a DispatchTask or a
 * ListUpdateTask.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.bl.ListUpdateTask;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.legend.LegendBookingDialog;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.AppSyncSubscriptionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ConsumerDispatch implements Consumer {
    public final int mode;
    /**
     * Its type must match mode; in mode 1 the owner is the LegendOffer, not the dialog.
     */
    public final Object owner;

    public ConsumerDispatch(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        Object owner = this.owner;
        switch (i) {
            case 0:
                LegendBookingDialog legendBookingDialog = (LegendBookingDialog) owner;
                LegendOffer offer = (LegendOffer) obj;
                // Header offers and guest offers are skipped; every other offer is matched against
                // all attendees.
                if (!offer.getIsHeader() && !offer.isGuest()) {
                    legendBookingDialog.attendees.forEach(new ConsumerDispatch(offer, 1));
                    return;
                }
                return;
            case 1:
                LegendOffer offer2 = (LegendOffer) owner;
                LegendAttendee legendAttendee = (LegendAttendee) obj;
                // The ticket type is copied only when the offer has one, the attendee is not a
                // guest and the member ids match. For example, an offer for member 7 with a ticket
                // type updates attendee 7 but leaves attendee 8 and a guest with id 7 unchanged.
                if (!(offer2.getTicketTypeId() == null || legendAttendee.isGuest || offer2.getMemberId() != legendAttendee.getMemberId())) {
                    legendAttendee.setTicketTypeId(offer2.getTicketTypeId());
                }
                // This check ignores isGuest, so a guest attendee with a matching member id also
                // has its flag reset to FALSE.
                if (offer2.getUpdateMemberPrice() != null && offer2.getMemberId() == legendAttendee.getMemberId()) {
                    legendAttendee.setUpdateMemberPrice(Boolean.FALSE);
                    return;
                }
                return;
            case 2:
                LegendFavouritesListActivity legendFavouritesListActivity = (LegendFavouritesListActivity) owner;
                ArrayList arrayList = (ArrayList) obj;
                legendFavouritesListActivity.runOnUiThread(new DispatchTask(0, legendFavouritesListActivity, arrayList));
                return;
            case 3:
                MFActivityScheduleFavouriteList mFActivityScheduleFavouriteList = (MFActivityScheduleFavouriteList) owner;
                ArrayList arrayList2 = (ArrayList) obj;
                mFActivityScheduleFavouriteList.runOnUiThread(new DispatchTask(14, mFActivityScheduleFavouriteList, arrayList2));
                return;
            case 4:
                ConversationListFragment conversationListFragment = (ConversationListFragment) owner;
                List list = (List) obj;
                // A fragment detached from its activity drops the list, since there is no activity
                // whose UI thread can take it.
                if (conversationListFragment.getActivity() != null) {
                    conversationListFragment.getActivity().runOnUiThread(new DispatchTask(15, conversationListFragment, list));
                    return;
                }
                return;
            case 5:
                MessageListActivity messageListActivity = (MessageListActivity) owner;
                List list2 = (List) obj;
                messageListActivity.runOnUiThread(new DispatchTask(16, messageListActivity, list2));
                return;
            case 6:
                AppSyncSubscriptionManager appSyncSubscriptionManager = (AppSyncSubscriptionManager) owner;
                Integer num = (Integer) obj;
                // The count is posted through a Handler on the main looper instead of
                // runOnUiThread, so it reaches the main thread without an Activity.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(18, appSyncSubscriptionManager, num));
                return;
            default:
                BLFavouriteList bLFavouriteList = (BLFavouriteList) owner;
                ArrayList arrayList3 = (ArrayList) obj;
                bLFavouriteList.runOnUiThread(new ListUpdateTask(4, bLFavouriteList, arrayList3));
                return;
        }
    }
}
