package com.albelix.personalComm.repository

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription
import com.albelix.utils.PCUserConversation

/**
 * Passes the subscription payload through unchanged, so the two parameter types must match what
 * updateFromSubscription expects.
 */
suspend fun ConversationRepository.updateConversation(
    mfUserConversation: PCUserConversation,
    updatedConversation: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation
) {
    updateFromSubscription(mfUserConversation, updatedConversation)
}
