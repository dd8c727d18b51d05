/*
 * Finishes a read-receipt update on the UI thread after the server mutation returns. Only an
 * error-free response whose data has a non-null updateReceivedAndReadTimeInMessage result leads to
 * the local sync-time update for the parent's message; anything else changes nothing locally.
 */
package com.albelix.personalComm;

import com.apollographql.apollo.api.Response;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;

public final class ReadReceiptRunnable implements Runnable {
    public final ReadTimeCallback parent;
    public final Response response;

    public ReadReceiptRunnable(ReadTimeCallback readTimeCallback, Response apiResponse) {
        this.parent = readTimeCallback;
        this.response = apiResponse;
    }

    @Override
    public void run() {
        if (!this.response.hasErrors()) {
            // The cast assumes the response came from UpdateReceivedAndReadTimeInMessageMutation.
            UpdateReceivedAndReadTimeInMessageMutation.Data data = (UpdateReceivedAndReadTimeInMessageMutation.Data) this.response.data;
            if (data != null) {
                // Skips the local update if the data has no mutation result.
                if (data.updateReceivedAndReadTimeInMessage != null) {
                    this.parent.activity.messageRepository.updateMessageSyncTimesAsync(this.parent.message, true);
                }
            }
        }
    }
}
