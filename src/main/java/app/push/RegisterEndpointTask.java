/*
 * Registers this device's push token as an Amazon SNS platform endpoint and saves the resulting
 * endpoint ARN. Following AsyncTask's model, doInBackground runs off the UI thread and returns
 * null whenever the token, the application ARN, the credentials or the SNS call is unavailable.
 * onPostExecute then runs on the UI thread and acts only on a non-null result. It writes the ARN
 * to preferences, flags the session as registered and triggers an installation update.
 */
package app.push;

import android.os.AsyncTask;

import app.session.AppSession;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AppInstallationManager;

public final class RegisterEndpointTask extends AsyncTask<String, Void, CreatePlatformEndpointResult> {

    @Override
    public final CreatePlatformEndpointResult doInBackground(String[] params) {
        // The token is the first argument; with no arguments the task returns null and nothing is
        // saved.
        if (params.length > 0) {
            String token = params[0];
            String applicationArn = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APPLICATION_ARN", null);
            // A null or empty application ARN leaves nothing to register against, so no SNS call
            // is made.
            if (applicationArn == null || applicationArn.length() <= 0) {
                return null;
            }
            BasicAWSCredentials credentials = AppSession.getInstance().getCredentials();
            // Without session credentials no client is built and no request is sent.
            if (credentials == null) {
                return null;
            }
            AmazonSNSClient amazonSNSClient = new AmazonSNSClient(credentials);
            // The client is pointed at the region named by the stored event-stream region before
            // the request goes out, so the endpoint is created in that region.
            String name = ActivityUtils.parseRegion(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null)).getName();
            amazonSNSClient.setRegion(RegionUtils.getRegion(name));
            try {
                CreatePlatformEndpointRequest createPlatformEndpointRequest = new CreatePlatformEndpointRequest();
                createPlatformEndpointRequest.setToken(token);
                createPlatformEndpointRequest.setPlatformApplicationArn(applicationArn);
                return amazonSNSClient.createPlatformEndpoint(createPlatformEndpointRequest);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(CreatePlatformEndpointResult result) {
        if (result != null) {
            AppSession session = AppSession.getInstance();
            String endpointArn = result.getEndpointArn();
            String registrationKey = MFFcmMessagingService.getPushRegistrationId();
            // The ARN is stored twice: under a fixed key, and under the current push registration
            // id as key, so it can be found either way.
            session.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", endpointArn);
            session.getEditor().putString(registrationKey, endpointArn);
            // The edits are committed before the registered flag is set and the installation
            // update runs.
            session.getEditor().commit();
            AppSession.setEndpointRegistered(true);
            AppInstallationManager.updateAppInstallationIfNeeded();
        }
    }
}
