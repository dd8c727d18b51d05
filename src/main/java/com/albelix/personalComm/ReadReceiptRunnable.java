package com.albelix.personalComm;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;

/**
 * The local message is marked as synced only when the response has no errors and carries data.
 */
public final class ReadReceiptRunnable implements Runnable {
    public final ReadTimeCallback parent;
    public final t6.m_2 response;

    public ReadReceiptRunnable(ReadTimeCallback readTimeCallback, t6.m_2 apiResponse) {
        this.parent = readTimeCallback;
        this.response = apiResponse;
    }

    @Override
    public void run() {
        if (!this.response.a()) {
            UpdateReceivedAndReadTimeInMessageMutation.Data data = (UpdateReceivedAndReadTimeInMessageMutation.Data) this.response.b;
            if (data != null) {
                // Throws a NullPointerException if the data has no mutation result, which skips
                // the local update.
                data.a.getClass();
                this.parent.activity.messageRepository.updateMessageSyncTimesAsync(this.parent.message, true);
            }
        }
    }
}
