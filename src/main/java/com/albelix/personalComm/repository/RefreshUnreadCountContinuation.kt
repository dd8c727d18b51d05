package com.albelix.personalComm.repository

import com.albelix.utils.PCUserConversation

/**
 * Suspends until the underlying unread-count call finishes.
 */
suspend fun ConversationRepository.refreshUnreadCount(
    mfUserConversation: PCUserConversation
) = totalUnreadCountAlreadySynced(mfUserConversation)
