/*
 * Lazily creates one shared manager that opens the current user's AppSync subscriptions for new
 * messages, in-app messages and last-message updates, sends read receipts and fetches unread
 * counts. Pushed data comes back through callback objects bound to this manager. Those callbacks
 * save messages through the repositories, record analytics events and publish on the RxJava
 * subjects. Each subscription opens at most once, guarded by its field being null, and needs a
 * signed-in user and a client.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.Intent;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.MessageRepository;
import com.albelix.personalComm.repository.UnreadCountRepository;
import app.actions.ActionRunnable;
import app.listeners.ConsumerDispatch;
import app.session.AppSession;
import io.reactivex.subjects.PublishSubject;
import users.ExternalUser;

public final class AppSyncSubscriptionManager {
    public static AppSyncSubscriptionManager instance;
    public final ConversationUpdateCallback subscriptionListener;
    public final MessageRepository messageRepository = new MessageRepository();
    public final ConversationRepository conversationRepository;
    /**
     * A PublishSubject delivers only to current subscribers, so a view that subscribes late sees
     * just the counts published after it subscribed.
     */
    public final PublishSubject<Integer> unreadCountSubject;
    /** The unread count as views take it: on the main thread, whichever thread published it. */
    public final io.reactivex.Observable<Integer> unreadCountFlowable;
    public Integer lastUpdatedTotalUnreadCount = 0;
    public final PublishSubject<Object> messageReceivedSubject;
    public final PublishSubject<Object> messageSubject;


     /**
      * Ensures AppInstallationManager's instance exists before asking the holder for the client;
      * callers here treat a null client as no subscription.
      */
     public static AWSAppSyncClient getClient() {
        AppInstallationManager.getInstance();
        return AppSyncClientHolder.getOrCreateClient(App.instance);
    }

    /**
     * These stay null until the matching subscribe method opens a subscription, and then act as
     * the only guard against opening it again.
     */
    public AppSyncSubscriptionCall inAppMessageSubscription;
    public AppSyncSubscriptionCall lastMessageSubscription;
    public AppSyncSubscriptionCall messageSubscription;
    public AppSyncSubscriptionManager()
    {
        UnreadCountRepository unreadCountRepository = new UnreadCountRepository();
        conversationRepository = new ConversationRepository(messageRepository,unreadCountRepository);
        unreadCountSubject = PublishSubject.create();
        unreadCountFlowable = unreadCountSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        lastUpdatedTotalUnreadCount = 0;
        messageReceivedSubject = PublishSubject.create();
        messageSubject = PublishSubject.create();
        subscriptionListener = new ConversationUpdateCallback(this);
    }

    public static AppSyncSubscriptionManager getInstance() {
        if (instance == null) {
            instance = new AppSyncSubscriptionManager();
        }
        return instance;
    }

    /**
     * Returns without starting anything when the tracked current activity is already an
     * InAppMessageActivity, so messages do not stack screens. Starting from the application
     * context needs FLAG_ACTIVITY_NEW_TASK, and the message is wrapped as a Parceler parcel.
     */
    public static void showInAppMessage(PCMessage pcMessage, String inAppMessageType) {
        App app = App.instance;
        if (app.activityTracker.currentActivity instanceof InAppMessageActivity) {
            return;
        }

        Context context = app.getApplicationContext();
        Intent intentOpen = new Intent();
        intentOpen.setClass(context, InAppMessageActivity.class);
        intentOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentOpen.putExtra("PCMessage_PARCEL_KEY", org.parceler.Parcels.wrap(PCMessage.class, pcMessage));
        intentOpen.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", inAppMessageType);
        App.instance.startActivity(intentOpen);
    }

    /**
     * Hands the work to an ActionRunnable bound to this manager on a new thread and returns at
     * once.
     */
    public final void subscribeAll()
    {
        new Thread(new ActionRunnable(this,29)).start();

    }

    /**
     * A missing user or client leaves the field null, so a later call tries again; once the
     * subscription is opened, updates go to the shared subscriptionListener.
     */
    public final void subscribeToLastMessageUpdates(){
        if (lastMessageSubscription == null) {
            ExternalUser user = AppSession.getInstance().getCurrentUser();
            if (user != null) {
                // The result is discarded; the call only makes sure the shared instance exists.
                getInstance();
                if (getClient() != null) {
                    OnUpdateLastMessageInUserConversationSubscription.Builder builder = new OnUpdateLastMessageInUserConversationSubscription.Builder();
                    builder.userId = user.getMemberId();
                    OnUpdateLastMessageInUserConversationSubscription operation = new OnUpdateLastMessageInUserConversationSubscription(builder.userId);
                    lastMessageSubscription = AppSyncClientHolder.getOrCreateClient(App.instance).subscribe(operation);
                    lastMessageSubscription.execute(subscriptionListener);
                }
            }
        }
    }

    public final void subscribeToNewMessages() {
        if (messageSubscription == null) {
            ExternalUser user = AppSession.getInstance().getCurrentUser();
            if (user != null) {
                getInstance();
                AWSAppSyncClient client = getClient();
                String userId = user.getMemberId();
                if (client != null) {
                    OnCreateMessageForUserSubscription.Builder builder = new OnCreateMessageForUserSubscription.Builder();
                    builder.to = userId;
                    messageSubscription = client.subscribe(new OnCreateMessageForUserSubscription(builder.to));
                    // Each pushed message goes to a new MessageSubscriptionCallback bound to this
                    // manager.
                    messageSubscription.execute(new MessageSubscriptionCallback(this));
                }
            }
        }
    }

    public final void subscribeToInAppMessages(){
        if (inAppMessageSubscription == null) {
            ExternalUser user = AppSession.getInstance().getCurrentUser();
            if (user != null) {
                getInstance();
                AWSAppSyncClient client = getClient();
                String userId = user.getMemberId();
                if (client != null) {
                    OnCreateInappMessageForUserSubscription.Builder builder = new OnCreateInappMessageForUserSubscription.Builder();
                    builder.to = userId;
                    inAppMessageSubscription = client.subscribe(new OnCreateInappMessageForUserSubscription(builder.to));
                    // InboxMessageCallback gets no reference to this manager.
                    inAppMessageSubscription.execute(new InboxMessageCallback());
                }
            }
        }

    }

    /**
     * Echoes the message's ids and times back with conversationUserId set to
     * conversationId_userId; for example, conversation "c1" and user "u9" give "c1_u9", and a null
     * or empty user id sends an empty string. Without a user or client nothing is sent; the
     * outcome goes to ReadReceiptCallback with the message.
     */
    public final void markMessageReceivedAndRead(PCMessage message){
        ExternalUser user = AppSession.getInstance().getCurrentUser();
        if (user != null) {
            String userId = user.getMemberId();
            String receivedToUser = (userId != null && !userId.isEmpty()) ? message.conversationId + "_" + userId : "";
            AWSAppSyncClient client = getClient();
            if (client != null) {
                UpdateReceivedAndReadTimeInMessageMutation.Builder builder = new UpdateReceivedAndReadTimeInMessageMutation.Builder();
                builder.conversationUserId = receivedToUser;
                builder.createdTime = message.createdTimeString;
                builder.id = message.id;
                builder.from = message.from;
                builder.to = message.to;
                builder.receivedTime = message.receivedTimeString;
                builder.readTime = message.readTimeString;
                client.mutate(builder.build()).enqueue(new ReadReceiptCallback(this, message));
            }
        }

    }

    /**
     * Asynchronous: the count arrives later through a ConsumerDispatch bound to this manager
     * rather than as a return value, and nothing is requested without a user id.
     */
    public final void fetchUnreadCount(){
        ExternalUser user = AppSession.getInstance().getCurrentUser();
        if (user != null && user.getMemberId() != null) {
            String userId = user.getMemberId();
            conversationRepository.getUnreadCountForUserAsync(userId).thenAccept(new ConsumerDispatch(this, 6));
        }

    }


    /**
     * Records a PC_MESSAGE_RECEIVED event with source type 5, an empty source id and the message's
     * conversation, campaign and message ids as details. With saveEvent true it also flushes at
     * once; with false the record is only saved for a later flush.
     */
    public void messageDidReceived(PCMessage message, boolean saveEvent) {
            AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
            eventRecorder.putHeadParam(5, "sourceTypeId");
            eventRecorder.putHeadParam("", "sourceId");
            eventRecorder.putHeadParam(EventType.PC_MESSAGE_RECEIVED.getValue(),"eventType");
            eventRecorder.putDetailParam("conversationId", message.conversationId);
            eventRecorder.putDetailParam("campaignId", message.campaignIdString);
            eventRecorder.putDetailParam("extCampaignId", message.extCampaignIdString);
            eventRecorder.putDetailParam("extMessageId", message.extMessageIdString);
            eventRecorder.putDetailParam("messageId", message.id);
            eventRecorder.recordEvent();
            if (saveEvent){
                eventRecorder.flushEvents();
            }
        }
}
