package app.sso;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by App for every activity's lifecycle; remembers the activity that was resumed last,
 * for code that needs the screen in front.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
