/*
 * Handles a dialog button press for many screens, choosing the behaviour by the action code given
 * at construction and casting target to the type that code expects. A target of the wrong type for
 * its code fails with ClassCastException at click time. Actions cover leaving a paywall, closing
 * screens after booking or cancellation, building a booking step list, opening system settings,
 * saving an app-rating flag, removing a logout preference, starting external-provider logins and
 * refreshing a top-up profile.
 */
package app.actions;

import android.provider.Settings;

import app.booking.callbacks.DispatchTask;
import app.booking.callbacks.ResponseTask;
import app.welvetra.schedule.ScheduleResponseHandler;

import com.albelix.IAP.IapWebviewController;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.legend.CancelOrderSuccess;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.membership.MFMembershipActivity;

public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {
   public final int       action;
   public final Object    target;

   public DialogActionListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override public final void onClick(android.content.DialogInterface dialog, int which) {
      // Codes 8, 10 and 15 and any other code not listed reach the default branch, which expects a
      // GSTopUpCreditsActivity.
      switch (action) {
         case 0: {
            IapWebviewController x = (IapWebviewController) this.target;
            // The paywall closes only when AppUtils allows it; otherwise the press leaves the
            // screen open. Result code 44 goes back to the activity that launched it.
            if (com.albelix.utils.AppUtils.canDismissPaywall()) {
               x.setResult(44, new android.content.Intent());
               x.finish();
            }
            break;
         }
         case 1: {
            ((CancelOrderSuccess) this.target).activityHolder.activity.finish();
            break;
         }
         case 2: {
            LegendActivityScheduleDetails x = (LegendActivityScheduleDetails) this.target;
            java.util.ArrayList           y = x.bookingSteps;
            // The step list is rebuilt from empty on every press, so a repeated press does not
            // append a second set of steps.
            y.clear();
            // Paid schedules and ACTIVITY bookings go through a cart: LicenceCheck, CreateCart,
            // AddToCart, then ReservationDetails for an activity or session steps otherwise, then
            // ConfirmOrder in DIRECT_BOOK mode. For example, a non-activity schedule with price
            // 0.0 instead gets only LicenceCheck and ReserveItem plus session steps.
            if (x.schedule.getPrice() > 0.0 || x.scheduleAction == LegendActivityScheduleDetails.ScheduleAction.ACTIVITY) {
               y.add(LegendActivityScheduleDetails.ScheduleAction2.LicenceCheck);
               y.add(LegendActivityScheduleDetails.ScheduleAction2.CreateCart);
               y.add(LegendActivityScheduleDetails.ScheduleAction2.AddToCart);
               if (x.scheduleAction == LegendActivityScheduleDetails.ScheduleAction.ACTIVITY) {
                  y.add(LegendActivityScheduleDetails.ScheduleAction2.ReservationDetails);
               } else {
                  // When session details are already present they are applied directly and no
                  // GetSession step is queued.
                  if (x.hasSessionDetails())
                     x.applySessionDetails();
                  else {
                     y.add(LegendActivityScheduleDetails.ScheduleAction2.GetSession);
                  }
               }
               y.add(LegendActivityScheduleDetails.ScheduleAction2.ConfirmOrder);
               x.bookingMode = LegendActivityScheduleDetails.BookingMode.DIRECT_BOOK;
            } else {
               y.add(LegendActivityScheduleDetails.ScheduleAction2.LicenceCheck);
               y.add(LegendActivityScheduleDetails.ScheduleAction2.ReserveItem);
               if (x.hasSessionDetails())
                  x.applySessionDetails();
               else {
                  y.add(LegendActivityScheduleDetails.ScheduleAction2.GetSession);
               }
            }
            // Steps are processed only after the list and bookingMode are fully set.
            x.processBookingSteps();
            break;
         }
         case 3: {
            app.actions.DispatchRunnable x = (app.actions.DispatchRunnable) this.target;
            app.listeners.CartRequestCallbacks cC = (app.listeners.CartRequestCallbacks) x.owner;
            // Boolean.TRUE.equals treats a null isFromMyBookings as false, so that case returns an
            // OK result to the caller instead of reopening the bookings list.
            if (Boolean.TRUE.equals(cC.activity.isFromMyBookings)) {
               android.content.Intent intent = new android.content.Intent(cC.activity, com.albelix.legend.MyBookingsListViewActivity.class);
               // CLEAR_TOP with SINGLE_TOP reuses an existing bookings list screen in the task and
               // closes those above it instead of stacking a new copy.
               intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                     android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
               cC.activity.startActivity(intent);
               cC.activity.finish();
            } else {
               android.content.Intent intent = new android.content.Intent();
               cC.activity.setResult(android.app.Activity.RESULT_OK, intent);
               cC.activity.finish();
            }
            break;
         }
         case 4: {
            // Opens the system screen where the user can let this app modify system settings,
            // scoped to the app by its package URI.
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + ((LegendMembershipActivity) this.target).getApplication().getPackageName()));
            ((LegendMembershipActivity) this.target).startActivity(intent);
            break;
         }
         case 5: {
            app.session.AppSession x = app.session.AppSession.getInstance();
            android.content.SharedPreferences.Editor   b = x.getEditor();
            // Here target is an Integer id; the flag is stored per id under
            // ShowedAppRatingController- followed by that id, for example
            // ShowedAppRatingController-3.
            String                                     y = ((Integer) this.target).toString();
            b.putBoolean(("ShowedAppRatingController-".concat(y)), true);
            // commit writes synchronously, so the flag is on disk before the handler returns.
            x.getEditor().commit();
            break;
         }
         case 6: {
            // GoToGPS
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ((android.content.Context) this.target).startActivity(intent);
            break;
         }
         case 7: {
            ((com.albelix.myfitapplib.ActivityWebView) ((MultiWebViewClient) this.target).target).finish();
            break;
         }
         case 9: {
            com.albelix.myfitapplib.Preferences         x = (com.albelix.myfitapplib.Preferences) this.target;
            // The account_settings_group preference must exist in the screen, or the removal call
            // on it throws a NullPointerException.
            android.preference.PreferenceCategory preferenceCategory = (android.preference.PreferenceCategory) x.screen.findPreference("account_settings_group");
            android.preference.Preference bookingLogout = x.screen.findPreference("settings_gs_booking_logout");
            preferenceCategory.removePreference(bookingLogout);

            android.preference.PreferenceCategory cat = (android.preference.PreferenceCategory) x.screen.findPreference("account_settings_group");

            break;
         }
         case 11: {
            ((app.accounts.AccountsFragment) this.target).loginWithExternalProvider();
            break;
         }
         case 12: {
            ((app.accounts.LinkedAccountsFragment) this.target).loginToExternalProvider();
            break;
         }
         case 13: {
            app.accounts.CallbackTask x = (app.accounts.CallbackTask) this.target;
            ((com.albelix.trainer.TrainerLoginActivity) ((app.sso.ActivityHolder) x.first).activity).cancelLogin();
            break;
         }
         case 14: {
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + ((MFMembershipActivity) this.target).getApplication().getPackageName()));
            ((MFMembershipActivity) this.target).startActivity(intent);
            break;
         }
         case 16: {
            ResponseTask x = (ResponseTask) this.target;
            com.albelix.utils.BaseActivity baseActivity = ((app.welvetra.schedule.BookingResponseHandler) x.owner).details;
            baseActivity.triggerEvent(baseActivity, "AFTER_SUCCESSFULL_BOOKING");
            break;
         }
         case 17: {
            DispatchTask x = (DispatchTask) this.target;
            // The schedule screen closes only when its module has no param1.
            if (((ScheduleResponseHandler) x.source).details.getModule().getParam1() == null)
               ((ScheduleResponseHandler) x.source).details.finish();
            break;
         }
         default: {
            ((GSTopUpCreditsActivity) this.target).fetchProfile();
            break;
         }
      }
   }

}
