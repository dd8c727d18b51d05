/*
 * Receives the result of a push token task and of API requests for the main activity. On a
 * successful token it saves the id and starts RegisterEndpointTask when no preference entry exists
 * for it. API results are passed back to the UI thread.
 */
package app.home2;

import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.home.MainActivity;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;
import app.push.RegisterEndpointTask;
import app.session.AppSession;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PushNotificationCallback implements OnCompleteListener<String>, RequestListener {
    public final MainActivity activity;

    public PushNotificationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> result) {
        if (result.isSuccessful()) {
            String id = (String) result.getResult();
            MFFcmMessagingService.saveRegistrationId(activity, id);
            AppSession session = AppSession.getInstance();
            String key = MFFcmMessagingService.getPushRegistrationId();
            // The preference lookup uses the registration id itself as the key, so an entry stored
            // under that id prevents registration.
            String registered = session.getPreferences().getString(key, null);
            String registrationId = MFFcmMessagingService.getPushRegistrationId();
            // Register the endpoint only when this id has not been stored yet
            if (registrationId != null && registrationId.length() > 0 && registered == null) {
                new RegisterEndpointTask().execute(new String[]{registrationId});
            }
        } else {
            // On failure the exception is fetched, but nothing is saved or registered.
            result.getException();
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        // Results are handed to runnables run through runOnUiThread rather than handled on the
        // calling thread.
        activity.runOnUiThread(new DeferredCallback(this, request, error, 5));

    }

    @Override
    public void onSuccess(ApiRequest request, Object data) {
        activity.runOnUiThread(new TaskRunnable(15, this, request));
    }
}
