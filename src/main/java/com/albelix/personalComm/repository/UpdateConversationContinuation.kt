/*
 * Applies a last-message update received from a subscription to a stored conversation. The work is
 * passed unchanged to updateFromSubscription on the repository.
 */
package com.albelix.personalComm.repository

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription
import com.albelix.personalComm.PCConversation

suspend fun ConversationRepository.updateConversation(
    mfUserConversation: PCConversation,
    updatedConversation: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation
) {
    updateFromSubscription(mfUserConversation, updatedConversation)
}
