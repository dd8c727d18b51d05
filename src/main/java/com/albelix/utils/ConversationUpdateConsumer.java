/*
 * Two-step continuation for a conversation update, with mode choosing the step. Mode 0, from the
 * first constructor, runs after the repository stored the update. It asks whether the total unread
 * count already covers this conversation and chains a mode 1 consumer. Mode 1 receives that
 * boolean. If the count is not synced, it posts a CallbackRunnable when there is no current member
 * id, or otherwise increments the stored total by one. In either case it then posts a DispatchTask
 * carrying the conversation to the handler.
 */
package com.albelix.utils;

import android.os.Handler;

import app.listeners.CallbackRunnable;
import app.listeners.DispatchTask;
import app.listeners.FavouriteActionConsumer;
import app.session.AppSession;
import com.albelix.personalComm.repository.ConversationRepository;
import java.util.function.Consumer;
import users.ExternalUser;
import kotlin.Unit;

public final class ConversationUpdateConsumer implements Consumer {

    public final ConversationUpdateCallback listener;
    public final PCUserConversation conversation;
    public final Handler handler;

    /**
     * Always 0 or 1, fixed by which constructor is used, since both take the same types in a
     * different order.
     */
    public final int mode;

    public ConversationUpdateConsumer(ConversationUpdateCallback listener, PCUserConversation conversation, Handler handler) {

        mode = 0;
        this.listener = listener;
        this.conversation = conversation;
        this.handler = handler;

    }

    /**
     * The argument order differs from the first constructor only to select mode 1.
     */
    public ConversationUpdateConsumer(ConversationUpdateCallback listener, Handler handler, PCUserConversation conversation) {

        mode = 1;
        this.listener = listener;
        this.handler = handler;
        this.conversation = conversation;

    }


    @Override
    public final void accept(Object object) {

        switch (mode) {
            case 0:
                // The Unit result carries nothing; the cast only marks that the previous step
                // finished.
                Unit unit = (Unit) object;

                ConversationRepository repository = this.listener.service.conversationRepository;
                PCUserConversation newConversation = this.conversation;
                repository.totalUnreadCountAlreadySyncedAsync(newConversation).thenAccept( new ConversationUpdateConsumer(listener, handler, newConversation) );
                break;
            default:
                // Unboxing assumes the future completed with a non-null Boolean.
                boolean alreadySynced = (boolean) object;

                ConversationUpdateCallback listener = this.listener;
                Handler handler = this.handler;
                if (!alreadySynced) {
                    ExternalUser currentUser = AppSession.getInstance().getCurrentUser();
                    if (currentUser == null || currentUser.getMemberId()==null) {
                        handler.post(new CallbackRunnable(listener, 0));
                    } else {
                        listener.service.conversationRepository.incrementTotalUnreadCountByOneAsync(currentUser.getMemberId()).thenAccept(new FavouriteActionConsumer(8, listener, handler));
                    }
                }
                // Posted whether or not the count was incremented, and without waiting for the
                // increment to finish.
                handler.post(new DispatchTask(19, listener, this.conversation));
                break;
        }

    }

}
