/*
 * Drives paging and auto-advance from RecyclerView scroll events, with the kind choosing which of
 * three hosts it serves. Kind 0 asks the conversation list for its next page when a downward
 * scroll comes within two rows of the end. Kind 1 requests older messages in a message list when
 * its first row is visible. Other kinds restart the delayed refresh task of a pager holder. The
 * host and manager fields are cast per kind, so the caller must pair them with the matching kind,
 * and only onScrolled acts on them.
 */
package com.albelix.personalComm;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.conversations.api.PaginatedConversationMessagesRequest;
import app.auth2.MfaApiRequest;
import app.dispatch.ViewUpdateTask;
import app.media.CellType;
import app.media.StripSection;
import app.session.AppSession;
import app.bradalor.holders.PagerHolder;
import users.ExternalUser;
import com.albelix.mfClass.OneShotHandler;

public final class ConversationScrollListener extends RecyclerView.OnScrollListener {
    public final Object host;
    public final int kind;
    public final Object manager;

    public ConversationScrollListener(int kind, Object host, Object manager) {
        this.kind = kind;
        this.host = host;
        this.manager = manager;
    }

    private final void onPageScrolled(RecyclerView recyclerView, int state) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.manager;
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.host;
                // Load the next page once scrolling down comes near the end of the list
                if (dy > 0 && !conversationListFragment.isFetching) {
                    int itemCount = linearLayoutManager.getItemCount();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    boolean isFetching = conversationListFragment.isFetching;
                    // For example, with 20 items and row 18 last visible, 20 <= 20 holds and the
                    // page loads. With row 17 last visible, 20 <= 19 fails and nothing happens.
                    if (itemCount <= lastVisible + 2 && !isFetching) {
                        conversationListFragment.isFetching = true;
                        conversationListFragment.loadNextPage();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.manager;
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                MessageListActivity messageListActivity = (MessageListActivity) this.host;
                // Load older messages once the top of the list is reached
                if (!messageListActivity.isRefreshing && firstVisible == 0) {
                    // isRefreshing stays true until something else clears it, so repeated scroll
                    // events at the top send no extra requests.
                    messageListActivity.isRefreshing = true;
                    ExternalUser user = AppSession.getInstance().getExternalUser();
                    // Assumes a logged-in user. The page ends before the oldest message shown; with
                    // none shown yet it is the latest page.
                    MfaApiRequest paginatedConversationMessagesRequest = new PaginatedConversationMessagesRequest(user.getMemberId(), new OneShotHandler(10, messageListActivity, layoutManager));
                    // The created time of the first message is kept on the activity as
                    // pendingMessageId as well as sent in the body.
                    messageListActivity.pendingMessageId = messageListActivity.messages.isEmpty() ? null : messageListActivity.messages.get(0).createdTimeString;
                    PCConversation pCConversation = messageListActivity.conversation;
                    // A missing conversation sends a null conversationId rather than failing here.
                    paginatedConversationMessagesRequest.putBodyParam("conversationId", pCConversation != null ? pCConversation.conversationId : null);
                    paginatedConversationMessagesRequest.putBodyParam("createdTime", messageListActivity.pendingMessageId);
                    paginatedConversationMessagesRequest.putBodyParam("userId", user.getMemberId());
                    paginatedConversationMessagesRequest.execute();
                    return;
                }
                return;
            default:
                PagerHolder pagerHolder = (PagerHolder) this.host;
                ViewUpdateTask viewUpdateTask = pagerHolder.refreshTask;
                Handler handler = pagerHolder.handler;
                // Each scroll of an auto video slider removes the pending refresh and posts it
                // again 7000 ms later, so it fires only once scrolling has paused for that long.
                // Other cell types leave the handler untouched.
                if (((StripSection) this.manager).options.cellType == CellType.video_slider_auto) {
                    handler.removeCallbacks(viewUpdateTask);
                    handler.postDelayed(viewUpdateTask, 7000);
                    return;
                }
                return;
        }
    }
}
