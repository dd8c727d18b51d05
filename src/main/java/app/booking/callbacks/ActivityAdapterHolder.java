package app.booking.callbacks;

import android.content.SharedPreferences;


import account.AccountController;


import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.views.PopupRemover;

import content.ContentScreen;

import api.ApiRequest;
import app.session.AppSession;



import model.UserProfile;



import popup.FooterPopup;

import screens.TrackedScreen;

import support.TargetHolder;

import tasks.DeferredTask;

/**
 * Runs one of several deferred actions chosen by actionId, and target must be the type that action
 * casts to. A mismatched pair throws ClassCastException, and any id outside 0–28 falls to the
 * default branch.
 */
public final class ActivityAdapterHolder implements Runnable {
    public final int actionId;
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
                    fragment.refreshLayout.setRefreshing(true);
                    break;
                }
            case 1:
                {
                    TargetHolder holder = (TargetHolder) target;
                    // The login state is reset to 0 before startLogin() so the attempt begins from
                    // the initial state.
                    GSLoginActivity loginActivity = (GSLoginActivity) holder.target;
                    loginActivity.loginState = 0;
                    loginActivity.startLogin();
                    break;
                }
            case 2:
                {
                    BookingsController controller = (BookingsController) target;
                    controller.swipeRefresh.setRefreshing(true);
                    controller.loadBookings();
                    break;
                }
            case 6:
                {
                    PopupRemover remover = (PopupRemover) target;
                    FooterPopup popup = (FooterPopup) remover.popup;
                    // The view is detached before showing is cleared, so the flag never reports
                    // hidden while the view is still attached.
                    popup.container.removeView(popup.view);
                    FooterPopup popup1 = (FooterPopup) remover.popup;
                    popup1.showing = false;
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
                    TrackedScreen screen = (TrackedScreen) ((DeferredTask) target).target;
                    screen.sendEvent(screen.currentUser, null, EventSourceType.NATURAL);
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
                    AccountController controller = (AccountController) ((DeferredTask) target).target;
                    // Without a current user, only providerId and sourceType are sent.
                    ApiRequest request = new ApiRequest(null, 13, (byte) 0);
                    UserProfile user = controller.getCurrentUser();
                    if (user != null) {
                        request.addParam("externalId", user.getMemberId());
                    }
                    request.addField(controller.getModule().getIdentityProviderId(), "providerId");
                    if (user != null) {
                        request.addParam("username", user.getUserName());
                    }
                    request.addAttribute(controller.getSource().getSourceType(), "sourceType");
                    request.execute();
                    // The flag is written as soon as execute() is called, not when a response
                    // arrives.
                    SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                    editor.putBoolean("SyncZensaLinIdStatus", true);
                    editor.apply();
                    break;
                }
            case 28:
                ContentScreen.reload((ContentScreen) target);
                break;
            default:
                {
                    // Paging restarts at page 1 before loadPage runs.
                    CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
                    activity.swipeRefresh.setRefreshing(true);
                    activity.pageNo = 1;
                    activity.allLoaded = true;
                    CompletedWorkoutsActivity.loadPage(activity);
                    break;
                }
        }
    }
}
