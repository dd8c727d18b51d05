/*
 * Lazily builds one shared AWS AppSync client and returns the cached instance on later calls. The
 * client is configured from the Cognito credentials provider and from the environment name stored
 * in shared preferences.
 */
package com.albelix.utils;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import app.dispatch2.AgreementsCallback;
import app.session.AppSession;

public abstract class AppSyncClientHolder {
    /**
     * Once built, the client stays set for the process; clearing it makes the next call build a
     * new one.
     */
    public static volatile AWSAppSyncClient cachedClient = null;

    /**
     * Synchronized so two threads cannot both see null and build separate clients; the context
     * from the first call is the one the client is built with.
     */
    public static synchronized AWSAppSyncClient getOrCreateClient(Context context) {
        if (cachedClient == null) {
            CognitoCachingCredentialsProvider credentialsProvider =
                    AgreementsCallback.getInstance().getCredentialsProvider();
            AWSConfiguration configuration = new AWSConfiguration(context);

            String environment = AppSession.getInstance().getPreferences().getString(
                    "SHARED_PREFERENCE_APP_SYNC_ENV", null);
            // With no stored environment the name is v1, which selects the Default configuration.
            if (environment == null) {
                environment = "v1";
            }
            // A name that matches no case leaves the configuration as constructed from the
            // context.
            switch (environment) {
                case "v1":
                    configuration.setConfiguration("Default");
                    break;
                case "qa3":
                    configuration.setConfiguration("Qa3");
                    break;
                case "stage":
                    configuration.setConfiguration("Staging");
                    break;
                case "integration":
                    configuration.setConfiguration("Integration");
                    break;
                case "develop":
                    configuration.setConfiguration("Development");
                    break;
            }

            AWSAppSyncClient.Builder builder = AWSAppSyncClient.builder();
            builder.context(context);
            builder.awsConfiguration(configuration);
            builder.credentialsProvider(credentialsProvider);
            cachedClient = builder.build();
        }
        return cachedClient;
    }
}
