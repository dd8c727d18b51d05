/*
 * Refreshes a conversation's unread count by delegating to totalUnreadCountAlreadySynced and
 * returning its result.
 */
package com.albelix.personalComm.repository

import com.albelix.personalComm.PCConversation

suspend fun ConversationRepository.refreshUnreadCount(
    mfUserConversation: PCConversation
) = totalUnreadCountAlreadySynced(mfUserConversation)
