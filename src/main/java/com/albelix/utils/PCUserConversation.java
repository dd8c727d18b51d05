package com.albelix.utils;

import com.albelix.personalComm.PCConversation;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

/**
 * A conversation of the user as a last-message subscription update describes it: the
 * PCConversation under the name the subscription callbacks use.
 */
public class PCUserConversation extends PCConversation {

    public PCUserConversation(OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation update) {
        super(update);
    }
}
