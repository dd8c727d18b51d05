/*
 * Callback for the mutation that records a message's received and read times. When the server
 * returns data with a non-null receivedTime, the manager's message repository is told to update
 * the message's sync times. Errors and failures leave the message unchanged.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.albelix.personalComm.PCMessage;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class ReadReceiptCallback extends GraphQLCall.Callback {

    public final AppSyncSubscriptionManager service;
    public final PCMessage message;

    public ReadReceiptCallback(AppSyncSubscriptionManager service, PCMessage message) {

        this.service = service;
        this.message = message;

    }




    @Override
    public final void onFailure(final ApolloException e)
    {
    }


    @Override
    public final void onResponse(final Response response)
    {
        if (!response.hasErrors()){
            UpdateReceivedAndReadTimeInMessageMutation.Data data = (UpdateReceivedAndReadTimeInMessageMutation.Data) response.data;
            if (data != null && data.updateReceivedAndReadTimeInMessage.receivedTime != null){
                // The returned future is not awaited here.
                service.messageRepository.updateMessageSyncTimesAsync(message, false);
            }
        }
    }
}
