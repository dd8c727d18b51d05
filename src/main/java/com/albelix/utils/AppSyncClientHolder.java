package com.albelix.utils;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import agreements.AgreementsCallback;
import app.session.AppSession;

/**
 * Holds one AWSAppSyncClient per process, built on first use.
 */
public abstract class AppSyncClientHolder {
    public static volatile AWSAppSyncClient cachedClient = null;

    /**
     * Synchronized together with volatile, so concurrent first calls build only one client.
     */
    public static synchronized AWSAppSyncClient getOrCreateClient(Context context) {
        if (cachedClient == null) {
            CognitoCachingCredentialsProvider credentialsProvider =
                    AgreementsCallback.getInstance().getCredentialsProvider();
            AWSConfiguration configuration = new AWSConfiguration(context);

            String environment = AppSession.getInstance().getPreferences().getString(
                    "SHARED_PREFERENCE_APP_SYNC_ENV", null);
            // No stored environment means "v1", which maps to "Default".
            if (environment == null) {
                environment = "v1";
            }
            // An unknown environment value matches no case and leaves the configuration's default
            // setting unchanged.
            switch (environment) {
                case "v1":
                    configuration.b = "Default";
                    break;
                case "qa3":
                    configuration.b = "Qa3";
                    break;
                case "stage":
                    configuration.b = "Staging";
                    break;
                case "integration":
                    configuration.b = "Integration";
                    break;
                case "develop":
                    configuration.b = "Development";
                    break;
            }

            AWSAppSyncClient.Builder builder = new AWSAppSyncClient.Builder(0);
            builder.l = context;
            builder.f = configuration;
            builder.b = credentialsProvider;
            // A change to the environment preference has no effect after this point, because the
            // cached client is returned from then on.
            cachedClient = builder.a();
        }
        return cachedClient;
    }
}
