/*
 * Handles a dialog button according to a fixed action code set at construction. Codes 3 and 5 open
 * an app's store listing, 8 stores notification consent, and 9 only sends a SessionRequest(4).
 * Codes 0, 1, 2, 4, 6, 7 and 10 do nothing, and any unlisted code dismisses the dialog.
 */
package app.accounts;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

import app.session.AppSession;
import app.session.SessionRequest;

public final class DialogActionHandler implements DialogInterface.OnClickListener {

    public final int action;
    public DialogActionHandler(final int action) {
        this.action = action;
    }

    public DialogActionHandler(final Object owner, final int action) {
        this.action = action;
    }

    @Override
   public void onClick(final DialogInterface dialogInterface, final int which) {
      switch (this.action) {
         case 0:
         case 1:
         case 2:
            return;

         // Open the eGym store page
         case 3: {

            // The market: link opens the store app; if no activity can handle it,
            // ActivityNotFoundException switches to the same listing on the web.
            try {
               Intent marketIntent = new Intent(
                  Intent.ACTION_VIEW, Uri.parse("market://details?id=de.egym.mobile.android&referrer=utm_source%3Dmy_fit_app%26utm_medium%3Dapp_cross_link%26utm_campaign%3Dcross_link_my_fit_app_05_2016"));
               // Both intents carry FLAG_ACTIVITY_NEW_TASK because they are started from
               // App.instance rather than from the dialog's activity.
               marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               App.instance.startActivity(marketIntent);
            } catch (ActivityNotFoundException error) {
               Intent playStoreIntent = new Intent(
                  Intent.ACTION_VIEW, Uri.parse(
                  "https://play.google.com/store/apps/details?id=de.egym.mobile.android&referrer=utm_source%3Dmy_fit_app%26utm_medium%3Dapp_cross_link%26utm_campaign%3Dcross_link_my_fit_app_05_2016"));
               playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               App.instance.startActivity(playStoreIntent);
            }
            return;
         }

         case 4:
            // Break and return end the same way here, since nothing follows the switch.
            break;

         // Open the Myzone store page
         case 5: {

            try {
               Intent marketIntent = new Intent(
                  Intent.ACTION_VIEW, Uri.parse("market://details?id=com.myzone.myzoneble"));
               marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               App.instance.startActivity(marketIntent);
            } catch (ActivityNotFoundException error) {
               Intent playStoreIntent = new Intent(
                  Intent.ACTION_VIEW, Uri.parse(
                  "https://play.google.com/store/apps/details?id=com.myzone.myzoneble"));
               playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               App.instance.startActivity(playStoreIntent);
            }
            break;
         }

         // Consent given: store it and clear the install flag, then falls through
         case 8: {
            // Consent is committed before the install flag is cleared and the session request
            // runs.
            AppSession consentSession = AppSession.getInstance();
            consentSession.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
            consentSession.getEditor().commit();
            AppSession installSession = AppSession.getInstance();
            installSession.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
            installSession.getEditor().commit();
            // No break follows, so control drops into the return shared by cases 6 and 7.
            new SessionRequest(4).execute();
         }
         case 6:
         case 7:
            return;

         case 9: {
            // The same session request as case 8, without touching the stored preferences.
            new SessionRequest(4).execute();
            return;
         }

         case 10:
            break;

         default:
            // Only codes outside the listed ones dismiss the dialog explicitly.
            dialogInterface.dismiss();
            break;
      }
   }
}
