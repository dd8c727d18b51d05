package com.amazonaws.amplify.generated.graphql;

/**
 * A conversation as a GetUserConversations query returns it; PCConversation takes one but reads
 * nothing from it.
 */
public class GetUserConversationsQuery$Conversation {
}
