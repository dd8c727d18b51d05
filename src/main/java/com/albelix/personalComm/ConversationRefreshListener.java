/*
 * Lets the conversation list reload from two triggers: a pull-to-refresh gesture and a
 * FlashMessageListener callback from the fragment's flash message.
 */
package com.albelix.personalComm;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener, FlashMessageListener {
    public final ConversationListFragment activity;

    public ConversationRefreshListener(ConversationListFragment conversationListFragment) {
        this.activity = conversationListFragment;
    }

    @Override
    public void show(FlashMessage flashMessage) {
        ConversationListFragment conversationListFragment = this.activity;
        // The fragment's flash message is hidden before the refetch starts.
        conversationListFragment.flashMessage.hide(true);
        ConversationRepository conversationRepository = conversationListFragment.repository;
        conversationRepository.fetchConversations(conversationListFragment);
    }

    @Override
    public void onRefresh() {
        ConversationListFragment conversationListFragment = this.activity;
        // The list is emptied before loadConversations, so the reload starts from no entries.
        conversationListFragment.conversations.clear();
        conversationListFragment.loadConversations();
    }
}
