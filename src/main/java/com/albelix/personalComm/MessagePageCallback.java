/*
 * Receives the GraphQL reply for a page of messages in one conversation. Either outcome clears the
 * activity's hasMoreMessages flag; a failure is only logged, while an error-free response marks
 * the activity active and runs DispatchRunnable on the UI thread with the conversation id and
 * position.
 */
package com.albelix.personalComm;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import android.util.Log;

import java.util.Objects;

public final class MessagePageCallback extends GraphQLCall.Callback {
    public final MessageListActivity activity;
    public final String conversationId;
    public final int position;

    public MessagePageCallback(MessageListActivity activity, String conversationId, int position) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.position = position;
    }

    @Override
    public void onFailure(ApolloException apiError) {
        this.activity.hasMoreMessages = false;
        Log.e("MessagePageCallback", Objects.toString(apiError), apiError);
    }

    @Override
    public void onResponse(Response apiResponse) {
        this.activity.hasMoreMessages = false;
        // A response with GraphQL errors leaves isActive unchanged and dispatches nothing.
        if (!apiResponse.hasErrors()) {
            this.activity.isActive = true;
            this.activity.runOnUiThread(new DispatchRunnable(this, this.conversationId, this.position));
        }
    }
}
