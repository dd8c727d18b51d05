/*
 * Handles the two notification dialog buttons for a HomeFragment. Kind 0 records consent and sends
 * a session request, then falls back to a settings prompt if the system still blocks
 * notifications. Any other kind opens the app's notification settings screen.
 */
package app.home2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.session.AppSession;
import app.session.SessionRequest;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

public final class NotificationPermissionListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final HomeFragment owner;

  public NotificationPermissionListener(HomeFragment fragment, int i) {
    this.kind = i;
    this.owner = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int i = this.kind;
    HomeFragment home2 = this.owner;
    switch (i) {
      case 0:
        AppSession session = AppSession.getInstance();
        // Each of the three preference writes calls commit on its own, so each value is persisted
        // synchronously before the next step. The install-opened flag is cleared so this launch
        // stops counting as the first one after install.
        session.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", true);
        session.getEditor().commit();
        AppSession session2 = AppSession.getInstance();
        session2.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
        session2.getEditor().commit();
        AppSession session3 = AppSession.getInstance();
        session3.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
        session3.getEditor().commit();
        SessionRequest req = new SessionRequest(4);
        req.execute();
        // Consent in the app does not enable notifications at the OS level. When they stay
        // disabled, the user is sent on to the settings prompt.
        boolean consented = AppUtils.areNotificationsEnabled();
        if (!consented) {
          home2.showSettingsPrompt();
          return;
        }
        return;
      default:
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // Older Android settings screens read "app_package" and "app_uid", while newer ones read
        // EXTRA_APP_PACKAGE, so all three extras are set.
        intent.putExtra("app_package", App.instance.getApplicationContext().getPackageName());
        try {
          ApplicationInfo infoObj = App.instance.getApplicationContext().getPackageManager().getApplicationInfo(App.instance.getApplicationContext().getPackageName(), 0);
          int uid = infoObj.uid;
          intent.putExtra("app_uid", uid);
        } catch (PackageManager.NameNotFoundException e) {
          // If the package lookup fails, only the uid extra is missing and the settings screen is
          // still launched.
          e.printStackTrace();
        }
        intent.putExtra("android.provider.extra.APP_PACKAGE", App.instance.getApplicationContext().getPackageName());
        home2.startActivity(intent);
        return;
    }
  }
}
