/*
 * Runs one of two navigation steps from the splash screen. Mode 0 opens MainActivity and finishes
 * the splash; any other mode hides loading and opens RootedDeviceActivity.
 */
package app.splash;

import android.content.Intent;

import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.splash.SplashActivity;

public final class SplashNavigationTask implements Runnable {
    public final SplashActivity activity;
    public final int mode;

    public SplashNavigationTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // Open the main screen, forwarding any deep link data from the launch intent
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes the
                    // splash and every other activity in the old task.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intent intent = activity.getIntent();
                    // The launch intent may be null; the data URI and the link extra are copied
                    // only when present.
                    if (intent != null) {
                        if (intent.getData() != null) {
                            mainIntent.setData(intent.getData());
                        }
                        if (intent.hasExtra("link")) {
                            mainIntent.putExtra("link", intent.getStringExtra("link"));
                        }
                    }
                    activity.startActivity(mainIntent);
                    // Set right after startActivity so the fade applies to this switch.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    activity.finish();
                    return;
                }
            default:
                {
                    activity.hideLoading();
                    // The splash is not finished, so it stays below RootedDeviceActivity in the
                    // back stack.
                    Intent deviceRootedIntent = new Intent(activity, RootedDeviceActivity.class);
                    activity.startActivity(deviceRootedIntent);
                    return;
                }
        }
    }
}
