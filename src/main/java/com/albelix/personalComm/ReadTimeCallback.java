/*
 * Apollo callback for the received-and-read-time mutation on one message. Every response is handed
 * to ReadReceiptRunnable on the activity's UI thread, which decides whether to update local
 * storage; a failure is dropped, so nothing is updated locally.
 */
package com.albelix.personalComm;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class ReadTimeCallback extends GraphQLCall.Callback {
    public final MessageListActivity activity;
    public final PCMessage message;

    public ReadTimeCallback(MessageListActivity messageListActivity, PCMessage pCMessage) {
        this.activity = messageListActivity;
        this.message = pCMessage;
    }

    @Override
    public void onFailure(ApolloException apiError) {
    }

    @Override
    public void onResponse(Response apiResponse) {
        ReadReceiptRunnable readReceiptRunnable = new ReadReceiptRunnable(this, apiResponse);
        this.activity.runOnUiThread(readReceiptRunnable);
    }
}
