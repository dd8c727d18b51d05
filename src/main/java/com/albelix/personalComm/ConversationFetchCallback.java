/*
 * Handles the two server calls in the conversation list's sync flow, and each outcome ends in a
 * refresh of the list. Kind 0 follows a call about the current account. On success it copies the
 * member id of the account's user into the session, and on either outcome it refreshes the sync
 * state of the given conversation. Any other kind follows a call that may return a sync time. A
 * non-null response is stored as the conversation's last updated sync time before a refetch, while
 * a null response or an error refetches at once.
 */
package com.albelix.personalComm;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.api.ApiException;
import com.albelix.personalComm.repository.ConversationRepository;
import users.ExternalUser;
import mf.UserStore;
import app.session.AppSession;

public final class ConversationFetchCallback implements ApiCallback {
    public final ConversationListFragment activity;
    public final String conversationId;
    public final int kind;

    public ConversationFetchCallback(ConversationListFragment fragment, String conversationId, int kind) {
        this.kind = kind;
        this.activity = fragment;
        this.conversationId = conversationId;
    }

    @Override
    public final void onSuccess(MfaApiRequest request, Object response) {
        switch (this.kind) {
            case 0:
                // When no user is stored for the account, the session keeps its old member id but
                // the refresh still runs.
                ExternalUser mFUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
                if (mFUserForCurrentAccount != null) {
                    AppSession.updateMemberId(mFUserForCurrentAccount.getMemberId());
                }
                ConversationListFragment.refreshConversationSyncState(this.activity, this.conversationId);
                return;
            default:
                ConversationListFragment conversationListFragment = this.activity;
                ConversationRepository conversationRepository = conversationListFragment.repository;
                if (response != null) {
                    // The response's string form is stored as the time. The refetch is chained
                    // through ConversationErrorConsumer kind 0, so the list is fetched only after
                    // the write completes.
                    conversationRepository.setLastUpdatedSyncTimeForUpdateConvOnEditAsync(this.conversationId, response.toString()).whenComplete(new ConversationErrorConsumer(this, 0));
                } else {
                    conversationRepository.fetchConversations(conversationListFragment);
                }
                return;
        }
    }

    @Override
    public final void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        switch (this.kind) {
            case 0:
                ConversationListFragment.refreshConversationSyncState(this.activity, this.conversationId);
                return;
            default:
                ConversationListFragment conversationListFragment = this.activity;
                ConversationRepository conversationRepository = conversationListFragment.repository;
                conversationRepository.fetchConversations(conversationListFragment);
                return;
        }
    }
}
