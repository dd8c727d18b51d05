package com.albelix.personalComm;

import users.ExternalUser;
import app.actions.ActionRunnable;
import app.api.ApiException;
import org.parceler.Parcels;
import actions.ActionCallback;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import imaging.ImageRequestOptions;
import app.listeners.BitmapImageTarget;
import app.listeners.ConsumerDispatch;
import app.listeners.SortComparator;
import app.auth2.MfaApiRequest;
import predicates.EventPredicate;
import requests.MessageActionRequest;
import app.session.AppSession;
import app.legend.ui.MultiTypeAdapter;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.mfClass.OneShotHandler;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.repository.ConversationListener;
import app.conversations.data.ConversationEntity;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.MessageRepository;
import com.albelix.personalComm.repository.UnreadCountRepository;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements ConversationListener {

    // ---- Repositories
    public final MessageRepository          messageRepository          = new MessageRepository();
    public final UnreadCountRepository      unreadCountRepository      = new UnreadCountRepository();
    public final ConversationRepository     conversationRepository     =
            new ConversationRepository(messageRepository, unreadCountRepository);

    // ---- Conversation input
    public PCConversation conversation;
    public SourceInfo sourceInfo;
    public String articleId;

    // ---- AppSync client
    public AWSAppSyncClient appSyncClient;

    // ---- Disposable container
    public final CompositeDisposable disposables = new CompositeDisposable();

    // ---- RecyclerView + adapter
    public MultiTypeAdapter adapter;
    public final ArrayList<PCMessage> messages = new ArrayList<>();
    public RecyclerView recyclerView;
    public boolean isActive = false;

    // ---- Unread count state
    public int maxReportedUnread = 0;
    public boolean unreadCountSent = false;
    public boolean isRefreshing = false;

    // Track viewed message IDs for analytics
    public final ArrayList<String> viewedMessageIds = new ArrayList<>();
    public final Boolean fetchDisabled = false;

    // ---- Paginated data
    public boolean hasMoreMessages = false;
    public String memberId;
    public ArrayList<PCMessage> paginatedConversations = new ArrayList<>();

    public Boolean enabledFlag = true;
    public String pendingMessageId = null;

    // ---- UI
    public FlashMessage flashMessage;
    public MenuItem muteMenuItem;

    public static final int DEFAULT_OFFSET = 0;

    // ---- Lifecycle -----------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_message_list_activity);
        ActivityUtils.applyStatusBarStyle(this, true);
        setupToolbar();

        // The conversation may be absent. In that case articleId is used as the conversation id
        // throughout the activity.
        conversation             = (PCConversation) Parcels.unwrap(getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));
        Type type = new TypeToken<ArrayList<PCMessage>>() {
        }.getType();
        String recipient = getIntent().getStringExtra("PCConversation_paginated_PARCEL_KEY");
        Gson gson = new Gson();
        paginatedConversations = gson.fromJson(recipient, type);
        sourceInfo               = (SourceInfo) Parcels.unwrap(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        articleId                = getIntent().getStringExtra("detail_view_article_id");

        // ---- RecyclerView setup -----------------------------------------------------
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(2);
        adapter.items = new ArrayList<>();
        adapter.host = MessageListActivity.this;
        recyclerView.setAdapter(adapter);

        adapter.items = messages ;
        // The adapter shares the messages list itself and not a copy. Sorting or clearing messages
        // changes what the adapter shows once it is notified.
        Collections.sort(messages, new SortComparator(14));
        adapter.notifyDataSetChanged();

        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        adapter.registerAdapterDataObserver(new MessageAdapterDataObserver(decoration, 0));

        recyclerView.addOnScrollListener(new ConversationScrollListener(1, this, layoutManager));

        flashMessage = findViewById(R.id.flash_message);
        updateToolbar();

        ExternalUser externalUser = AppSession.getInstance().getExternalUser();
        if (externalUser != null) {
            memberId = externalUser.getMemberId();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppSession.getInstance().refreshSession();

        // Clear the message notification
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This cancels the message notification with id 237 whenever the screen becomes visible.
        notificationManager.cancel(237);

        // With no conversation passed in, only the conversation list is fetched. Messages are not
        // loaded and no update subscription is made.
        if (conversation == null) {
            conversationRepository.fetchConversations(this);
            return;
        }

        // The conversation is refreshed first so the unread total is decremented before messages
        // are shown. On the paginated path it is refreshed a second time after the list is filled.
        refreshConversation();

        // A non-empty list passed as JSON in the intent is shown directly instead of being
        // fetched. If the extra is missing, Gson yields null, and that falls through to
        // fetchMessages.
        if (paginatedConversations != null && !paginatedConversations.isEmpty()) {
            messages.clear();
            messages.addAll(paginatedConversations);
            paginatedConversations = null;
            adapter.items = messages ;
            Collections.sort(messages, new SortComparator(14));
            adapter.notifyDataSetChanged();
            // The list is scrolled to the newest entry, which is last after sorting. An empty list
            // never reaches here, so the index is never -1.
            recyclerView.scrollToPosition(messages.size() - 1);
            refreshConversation();
        } else {
            fetchMessages();
        }
        subscribeToUpdates();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The cached conversation is reloaded on pause so that its state is current when the user
        // leaves. Without both ids, nothing is requested.
        String conversationId = conversation != null && conversation.conversationId != null
                ? conversation.conversationId : articleId;
        if (conversationId != null && memberId != null) {
            conversationRepository.getConversationByConversationIdAndUserIdAsync(
                            conversationId, memberId)
                    .thenAccept(new MessageListConsumer(this, conversationId, 0));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping releases the update subscription. onStart subscribes again, so there is only
        // ever one live subscription per visible period.
        disposables.clear();
    }

    // ---- ConversationListener ------------------------------------------------

    @Override
    public final void refreshMessages() {
        runOnUiThread(new ActionRunnable(this, 25));
    }

    @Override
    public final void onErrorOnFetch(ApiException error) {
    }

    // ---- Messages ------------------------------------------------------------

    public final void fetchMessages() {
        String conversationId = conversation != null
                ? conversation.conversationId
                : articleId;

        // Without a conversation id or a signed-in member there is nothing to query, so the empty
        // state is shown straight away.
        if (conversationId == null || memberId == null) {
            showEmptyState();
            return;
        }

        // fetchDisabled is always false, so the fetch always runs once the ids are present.
        if (!fetchDisabled) {
            messageRepository.getByConversationIdAndToAsync(conversationId, memberId)
                    .thenAccept(new ConsumerDispatch(this, 5));
        }
    }

    public final void refreshConversation() {
        String conversationId = conversation != null && conversation.conversationId != null
                ? conversation.conversationId : articleId;
        if (conversationId == null || memberId == null) return;

        // The unreadCountSent clause adds nothing, because unreadCount > 0 is already required.
        // The decrement runs only when a positive unread count is present.
        if (conversation != null
                && conversation.unreadCount != null
                && conversation.unreadCount > 0
                && (conversation.unreadCount > 0 || unreadCountSent)) {
            decrementUnreadCount(conversation.unreadCount, conversationId);
        }

        conversationRepository.getConversationByConversationIdAndUserIdAsync(conversationId, memberId)
                .thenAccept(new MessageListConsumer(this, conversationId, 0));
    }

    /**
     * Takes the stored row of the conversation: a screen opened by id alone gets its conversation
     * from it, and messages counted unread since (as a subscription stored them) are counted off
     * the total.
     */
    public final void applyStoredConversation(ConversationEntity entity, String conversationId) {
        if (entity == null) return;
        if (conversation == null) {
            conversation = new PCConversation(entity);
            updateToolbar();
            return;
        }
        conversation.notificationStatus = entity.getNotificationStatus() != null ? entity.getNotificationStatus() : conversation.notificationStatus;
        if (muteMenuItem != null) {
            muteMenuItem.setVisible(!conversation.notificationStatus);
        }
        Integer unread = entity.getUnreadCount();
        if (unread != null && unread > 0) {
            decrementUnreadCount(unread, conversationId);
        }
    }

    /** Decrement the total unread count by the delta since the last report. */
    public final void decrementUnreadCount(int pcUnreadCount, String conversationId) {
        // Once a count has been reported, only the part above the highest count reported so far is
        // subtracted again. With maxReportedUnread 3 and a new count of 5 the delta is 2. The
        // first report subtracts the whole count.
        int delta = unreadCountSent
                ? Math.max(0, pcUnreadCount - maxReportedUnread)
                : pcUnreadCount;

        // Nothing new: refresh the unread count instead
        if (delta <= 0 && unreadCountSent) {
            AppSyncSubscriptionManager.getInstance().fetchUnreadCount();
            return;
        }

        // The high-water mark and the sent flag must be set before the async decrement. If they
        // were not, a second call made before the callback runs would subtract the same unread
        // messages again.
        maxReportedUnread = Math.max(maxReportedUnread, pcUnreadCount);
        unreadCountSent = true;
        // The local count is zeroed so that refreshConversation does not enter this method again
        // for the same conversation object.
        if (conversation != null) conversation.unreadCount = 0;

        unreadCountRepository.decrementTotalUnreadCountAsync(memberId, delta)
                .thenAccept(new MessageListConsumer(this, conversationId, 1));
    }

    public final void subscribeToUpdates() {
        // The subscription needs a real conversation id. articleId is not used as a fallback here,
        // unlike the other methods.
        String conversationId = conversation != null ? conversation.conversationId : null;
        if (conversationId == null) return;

        Observable<PCMessage> messageStream = (Observable) AppSyncSubscriptionManager.getInstance().messageSubject;
        EventPredicate predicate = new EventPredicate(11);
        OneShotHandler handler = new OneShotHandler(11, this, conversationId);
        Disposable observer = messageStream.filter(predicate).subscribe(handler, Functions.ON_ERROR_MISSING);
        // The observer is tracked once subscribed, so disposables.clear() in onStop can dispose
        // it.
        disposables.add(observer);
    }

    public final void logMessageViewed(final PCMessage message, Boolean withLog) {
        String messageId = message.id;

        // Each message id is recorded at most once per activity instance, even if the message
        // scrolls into view again. The id is kept even when withLog is false, so a later call with
        // logging on will not send it.
        if (viewedMessageIds.contains(messageId)) {
            return;
        }

        viewedMessageIds.add(message.id);

        AnalyticsEventType evenType = AnalyticsEventType.PC_MESSAGE_VIEWED;
        AnalyticsEventRecorder event = createAnalyticsEvent();
        event.putHeadParam(evenType.getValue(), "eventType");
        event.putDetailParam("messageId", message.id);
        event.putDetailParam("conversationId", message.conversationId);
        event.putDetailParam("campaignId", message.campaignIdString);
        event.putDetailParam("extCampaignId", message.extCampaignIdString);
        event.putDetailParam("extMessageId", message.extMessageIdString);

        event.recordEvent();
        if (withLog) {
            event.flushEvents();
        }
    }

    public final void markMessageRead(PCMessage message) {
        ExternalUser externalUser = AppSession.getInstance().getExternalUser();
        if (externalUser != null) {
            String externalMemberId = externalUser.getMemberId();
            // With no member id the composite key is the empty string. Otherwise it has the form
            // conversationId_memberId.
            String conversationUserId = externalMemberId != null && externalMemberId.length() > 0
                    ? message.conversationId + "_" + externalMemberId : "";
            // The AppSync client is created lazily and then reused for later reads.
            if (appSyncClient == null) {
                appSyncClient = AppSyncClientHolder.getOrCreateClient(this);
            }
            String readTimeString = message.readTimeString;
            // An existing read time is kept. Only a message not yet read gets the current time.
            String readTime = readTimeString == null ? DateHelper.formatDate(new Date()) : readTimeString;
            UpdateReceivedAndReadTimeInMessageMutation.Builder builder =
                    new UpdateReceivedAndReadTimeInMessageMutation.Builder();
            builder.conversationUserId = conversationUserId;
            builder.createdTime = message.createdTimeString;
            builder.id = message.id;
            builder.from = message.from;
            builder.to = message.to;
            builder.receivedTime = message.receivedTimeString;
            builder.readTime = readTime;
            UpdateReceivedAndReadTimeInMessageMutation mutation = builder.build();
            appSyncClient.mutate(mutation).enqueue(new ReadTimeCallback(this, message));
        }
    }

    public final void clickOnMessageAction(final PCMessage message, Object object) {
        JSONObject jsonObject = (JSONObject) object;
        String actionString = jsonObject.toString();
        // Any JSON error, such as a missing "type" or "label", is caught below and silently ends
        // handling of the action.
        try {
            String type = jsonObject.getString("type");

            switch (type) {
                case "Image" -> openImagePreview(jsonObject);
                case "Button" -> {
                    String action = jsonObject.getString("action");
                    if (action != null) {
                        // Action kinds are checked in this order: deep link, then tel:, then web
                        // URL, then mailto:. The first match wins. The length checks reject a bare
                        // "tel:" or "mailto:" that has no target.
                        if (ActivityUtils.isDeepLink(action)) {
                            openDeepLink(action);
                            logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS, message, jsonObject, null);
                        } else if (action.startsWith("tel:") && action.length() > 4) {
                            logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS, message, jsonObject, null);
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse(action));
                            startActivity(callIntent);
                        } else if (URLUtil.isValidUrl(action)) {
                            String title = jsonObject.getString("label");
                            Intent webviewIntent = new Intent(this, ActivityWebView.class);
                            WebModule webModule = new WebModule();
                            webModule.type = Module.ModuleType.WEB_VIEW;
                            webModule.setWebViewUrl(action);
                            webModule.setName(title);
                            webviewIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, webModule));
                            startActivity(webviewIntent);
                            logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS, message, jsonObject, null);
                        } else if (action.startsWith("mailto:") && action.length() > 7) {
                            String title = jsonObject.getString("label");
                            MailTo mt = MailTo.parse(action);
                            String subject = "";
                            String bodyText = "";
                            // A subject or body that cannot be read falls back to the empty string
                            // instead of aborting the email.
                            try {
                                subject = mt.getSubject();
                            } catch (Exception exception) {

                            }
                            try {
                                bodyText = mt.getBody();
                            } catch (Exception exception) {

                            }
                            String emailAddress = mt.getTo();
                            sendEmail(title, emailAddress, subject, bodyText);
                            logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS, message, jsonObject, null);
                        } else {
                            String title = getResources().getString(R.string.DEEP_LINK_API_ERROR_TITLE);
                            String description = getResources().getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                                    .setTitle(title)
                                    .setMessage(description)
                                    .setNegativeButton(R.string.ok, null);
                            dialog.show();
                            ApiException apiException = new ApiException();
                            apiException.setError(title);
                            apiException.setDescription(description);
                            logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_FAILED, message, jsonObject, apiException);
                        }
                    }
                }
                case "ActionButton" -> {
                    String action = jsonObject.optString("action");
                    JSONObject params = jsonObject.optJSONObject("parameters");
                    JSONObject templates = jsonObject.optJSONObject("messageTemplates");
                    // optString returns "" rather than null for a missing key, so action is never
                    // null here. The request is sent only when the action is non-empty and both
                    // parameters and messageTemplates are present.
                    if (!action.isEmpty() && params != null && templates != null) {
                        showProgress();
                        MfaApiRequest apiRequest = new MessageActionRequest(
                                new ActionCallback(this, message, action, params));
                        apiRequest.putBodyParam("action", action);
                        apiRequest.putBodyParam("params", params);
                        apiRequest.putBodyParam("messageTemplates", templates);
                        apiRequest.execute();
                    }
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    // ---- Action result logging -----------------------------------------------

    public final void logActionEvent(AnalyticsEventType event, PCMessage message,
                                     JSONObject actionJson, ApiException error) {
        AnalyticsEventRecorder builder = createAnalyticsEvent();
        builder.putHeadParam(event.getValue(), "eventType");
        // If any key is missing, the remaining properties are skipped, but the event is still
        // built and sent.
        try {
            builder.putDetailParam("actionLabel", actionJson.getString("label"));
            builder.putDetailParam("action", actionJson.getString("action"));
            builder.putDetailParam("actionId", actionJson.getString("id"));
            builder.putDetailParam("messageId", message.id);
            builder.putDetailParam("conversationId", message.conversationId);
            builder.putDetailParam("campaignId", message.campaignIdString);
            builder.putDetailParam("extCampaignId", message.extCampaignIdString);
            builder.putDetailParam("extMessageId", message.extMessageIdString);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        if (error != null) builder.putErrorParams(error);
        builder.recordEvent();
        builder.flushEvents();
    }

    // ---- Misc -----------------------------------------------------------------

    public final void sendEmail(String title, String email, String subject, String body) {
        Intent mainIntent = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: data limits the chooser to email apps. The recipient, subject and body
        // go in extras.
        mainIntent.setData(Uri.parse("mailto:"));
        mainIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mainIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mainIntent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(mainIntent, title);
        startActivity(chooser);
    }


    public final void openImagePreview(JSONObject jsonObject) {
        try {
            String urlString = jsonObject.getString("url");
            String messageId = jsonObject.getString("messageId");
            // The same fallback to articleId is used here as elsewhere when there is no
            // conversation.
            String conversationId = conversation != null ? conversation.conversationId : articleId;

            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("mf_message_IMAGE_URL", urlString);
            intent.putExtra("mf_message_IMAGE_CONVERSATION_ID", conversationId);
            intent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId);
            startActivity(intent);
        } catch (JSONException ignored) {
        }
    }

    public final void showEmptyState() {
        new AnalyticsEventRecorder().flushEvents();
        // The empty state is shown only when no messages are loaded.
        if (messages.size() <= 0) {
            if (ActivityUtils.isNetworkAvailable()) {
                flashMessage.setTitleText("");
                flashMessage.setSubTitleText(
                        getString(R.string.messages_list_no_data)
                );
                flashMessage.clearButton();
                flashMessage.show();
            } else {
                String title = getString(R.string.message_list_no_internet_title);
                String msg = getString(R.string.message_list_no_internet_message);
                ApiException error = new ApiException();
                error.setError(title);
                error.setDescription(msg);
                AnalyticsEventType eventType = AnalyticsEventType.PC_MESSAGE_LIST_FAILURE;
                AnalyticsEventRecorder builder = createAnalyticsEvent();
                builder.putHeadParam(eventType.getValue(), "eventType");
                builder.putErrorParams(error);
                builder.recordEvent();
                builder.flushEvents();

                // messages is empty at this point, because of the outer check, so this branch
                // cannot run and the retry flash message is always the one shown.
                if (messages.toArray().length > 0) {
                    Toast toast = Toast.makeText(
                            App.instance.getApplicationContext(),
                            title, Toast.LENGTH_LONG
                    );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    flashMessage.setTitleText(title);
                    flashMessage.setSubTitleText(msg);
                    flashMessage.setReTryButtonText(getString(R.string.re_try));
                    flashMessage.setOnButtonClickListener(new MultiCallback(this, 8));
                    flashMessage.show();
                }
            }
        }
    }

    // ---- UI chrome -----------------------------------------------------------

    public final void updateToolbar() {
        if (conversation == null) return;

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView contactPhotoView = toolbar.findViewById(R.id.conversation_contact_photo);
        TextView titleView = toolbar.findViewById(R.id.conversation_title);

        // A null conversation picture URL, or a missing view, skips the photo without failing the
        // toolbar update.
        try {
            Uri uri = Uri.parse(conversation.displayPictureUrl);
            // The image is not loaded into a finishing or destroyed activity.
            if (!isFinishing() && !isDestroyed()) {
                RequestBuilder<Bitmap> glideRequest = Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .centerCrop();
                RequestBuilder<Bitmap> opts;
                opts = glideRequest.apply(ImageRequestOptions.defaultOptions());
                opts.into(new BitmapImageTarget(contactPhotoView, 2));
            }
        } catch (NullPointerException ignored) {
        }

        try {
            titleView.setText(conversation.name);
        } catch (NullPointerException ignored) {
            titleView.setText("");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns the new notification state. If the extra is absent, the
        // current value is kept. The mute item is visible only while notifications are off.
        if (resultCode == RESULT_OK) {
            conversation.notificationStatus = data.getBooleanExtra(
                    "PCUserConversation_PARCEL_RESULT_KEY",
                    conversation.notificationStatus);
            if (muteMenuItem != null) {
                muteMenuItem.setVisible(!conversation.notificationStatus);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_detail, menu);
        muteMenuItem = menu.findItem(R.id.conversation_mute_button);
        // The mute item is hidden until a conversation is known.
        muteMenuItem.setVisible(conversation != null && !conversation.notificationStatus);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent settingsIntent;
        switch (item.getItemId()) {
            case android.R.id.home -> {
                String homeConversationId = conversation != null && conversation.conversationId != null
                        ? conversation.conversationId : articleId;
                // On the up button the conversation is reloaded before finishing, just as it is on
                // pause.
                if (homeConversationId != null && memberId != null) {
                    conversationRepository
                            .getConversationByConversationIdAndUserIdAsync(homeConversationId, memberId)
                            .thenAccept(new MessageListConsumer(this, homeConversationId, 0));
                }
                finish();
            }
            case R.id.conversation_mute_button, R.id.conversation_settings_button -> {
                // Settings cannot open without a conversation to pass on.
                if (conversation == null) return true;
                settingsIntent = new Intent(this, ConversationInfoActivity.class);
                settingsIntent.putExtra(
                        "PCConversation_PARCEL_KEY",
                        Parcels.wrap(PCConversation.class, conversation)
                );
                // Request code 150 is what delivers the result to onActivityResult.
                startActivityForResult(settingsIntent, 150);
            }
        }
        return true;
    }

    @Override
    public final AnalyticsEvent createAnalyticsEvent() {
        AnalyticsEvent event = new AnalyticsEvent();
        if (sourceInfo != null) {
            // The source parameters are added only when the activity was opened with source
            // information.
            event.putHeadParam(Integer.valueOf(sourceInfo.getSourceType().intValue()), "sourceTypeId");
            event.putHeadParam(sourceInfo.getSourceId(), "sourceId");
        }
        String conversationId = conversation != null ? conversation.conversationId : articleId;
        if (conversationId != null) {
            event.putDetailParam("conversationId", conversationId);
        }
        return event;
    }

    // ---- Nested types --------------------------------------------------------

    public enum ActionResponseType {
        BOOLEAN_STATUS,
        DEEPLINK,
        UNKNOWN
    }
}
