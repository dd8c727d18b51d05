/*
 * Stand-in for the AppSync SDK's GraphQL query/mutation call (its Apollo runtime is not served).
 */
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

public interface GraphQLCall<T> {
    /** Sends the operation on a background thread and reports to the callback from there. */
    void enqueue(Callback<T> callback);

    void cancel();

    abstract class Callback<T> {
        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);

        /** An HTTP error status; by default handled as a failure. */
        public void onHttpError(ApolloHttpException e) {
            onFailure(e);
        }
    }
}
