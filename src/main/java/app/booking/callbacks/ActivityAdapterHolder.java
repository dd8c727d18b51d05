/*
 * Runs one deferred UI action, chosen by the actionId given at construction, on the object held in
 * target, which is cast to the type that action expects. Several actions only show a swipe-refresh
 * spinner or also start a load. Others redraw a view, restart login, report a synced profile,
 * fetch a profile, load a screen, or send an identity-sync request and record a flag in shared
 * preferences. Whoever builds the holder must pair the id with a matching target, or run() fails
 * with ClassCastException.
 */
package app.booking.callbacks;

import android.content.SharedPreferences;


import app.zensalin.BLBaseActivity;


import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.utils.EventSourceType;

import home.ScreenFragment;

import api.ApiRequest;
import app.session.AppSession;



import users.ExternalUser;




import app.welvetra.schedule.HostActivity;
import app.booking2.CallbackHandler;

import app.heartbeat.ReaderDelegate;


public final class ActivityAdapterHolder implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, such as 3, 25 or 29, falls to
     * the default branch.
     */
    public final int actionId;
    /**
     * Untyped so one class serves every action; in cases 1, 23 and 27 it is a wrapper whose own
     * target field holds the screen that is acted on.
     */
    public final Object target;

    public ActivityAdapterHolder(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                {
                    ActivityListFragment fragment = (ActivityListFragment) target;
                    // Only shows the spinner; the load itself is not started from here.
                    fragment.refreshLayout.setRefreshing(true);
                    break;
                }
            case 1:
                {
                    ReaderDelegate holder = (ReaderDelegate) target;
                    GSLoginActivity loginActivity = (GSLoginActivity) holder.target;
                    loginActivity.loginState = 0;
                    loginActivity.startLogin();
                    break;
                }
            case 2:
                {
                    BookingsController controller = (BookingsController) target;
                    // The spinner is shown before loadBookings() so the indicator is already up
                    // while bookings load.
                    controller.swipeRefresh.setRefreshing(true);
                    controller.loadBookings();
                    break;
                }
            case 21:
                {
                    GSMulitDaySlotPickerView view = (GSMulitDaySlotPickerView) target;
                    view.invalidate();
                    break;
                }
            case 22:
                {
                    GSActivityScheduleList list = (GSActivityScheduleList) target;
                    list.swipeRefreshLayout.setRefreshing(true);
                    break;
                }
            case 23:
                {
                    // The member info was read after the GS login: the screen takes the synced profile.
                    HostActivity screen = (HostActivity) ((CallbackHandler) target).target;
                    screen.onProfileSynced();
                    break;
                }
            case 24:
                {
                    GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) target;
                    activity.fetchProfile();
                    break;
                }
            case 26:
                {
                    BLActivityScheduleList list = (BLActivityScheduleList) target;
                    list.swipeContainer.setRefreshing(true);
                    break;
                }
            case 27:
                {
                    BLBaseActivity controller = (BLBaseActivity) ((CallbackHandler) target).target;
                    ApiRequest request = new ApiRequest(null, 13, (byte) 0);
                    ExternalUser user = controller.getCurrentUser();
                    // externalId and username are added only when a current user exists;
                    // providerId and sourceType are always sent.
                    if (user != null) {
                        request.putStringParam("externalId", user.getMemberId());
                    }
                    request.putIntParam(controller.getModule().getIdentityProviderId(), "providerId");
                    if (user != null) {
                        request.putStringParam("username", user.getUserName());
                    }
                    request.putObjectParam(controller.getSourceInfo().getSourceType(), "sourceType");
                    request.execute();
                    // The flag is written as soon as execute() returns; nothing here looks at the
                    // outcome of the request.
                    SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                    editor.putBoolean("SyncZensaLinIdStatus", true);
                    editor.apply();
                    break;
                }
            case 28:
                ScreenFragment.loadScreen((ScreenFragment) target);
                break;
            default:
                {
                    // Reached by every actionId without its own case, so the target must then be a
                    // CompletedWorkoutsActivity or the cast throws.
                    CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                    activity.swipeRefresh.setRefreshing(true);
                    // Paging restarts at page 1 before loadPage() runs, so the list is reloaded
                    // from its first page.
                    activity.pageNo = 1;
                    activity.allLoaded = true;
                    CompletedWorkoutsActivity.loadPage(activity);
                    break;
                }
        }
    }
}
