/*
 * Stand-in for the AppSync SDK's subscription call: a running subscription whose events the
 * callback receives until it is cancelled.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public interface AppSyncSubscriptionCall<T> {
    void execute(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    interface Callback<T> {
        void onResponse(Response<T> response);

        void onFailure(ApolloException e);

        /** The subscription ended; nothing to do by default. */
        default void onCompleted() {
        }
    }
}
