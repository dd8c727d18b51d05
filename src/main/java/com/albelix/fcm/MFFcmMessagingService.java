/*
 * Receives Firebase push messages and turns them into system notifications, and registers new push
 * tokens. onMessageReceived takes the title and body from the notification part and fills gaps
 * from the data map. For conversation links it also updates a JSON list of pending chat messages
 * kept in AppSession preferences and records a received analytics event. A message with both a
 * title and a body becomes a notification whose tap target depends on the link host; a message
 * missing either one is recorded as a failed push instead. onNewToken stores the token in
 * push_notification.xml and starts the registration requests and a topic subscription. On failure
 * it clears the token and sets the next registration attempt one minute ahead.
 */
package com.albelix.fcm;

import app.session.AppSession;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DeepLinkHost;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.SourceInfo;

import app.device.DeviceIdentity;

import java.util.ArrayList;
import java.util.Map;

import app.push.RegisterEndpointTask;
import app.push.RequestCounter;

import net.zetetic.database.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles incoming FCM messages and push token refreshes.
 */
public class MFFcmMessagingService extends FirebaseMessagingService {
    /**
     * Only the first entry is used, by subscribeToGlobalTopic.
     */
    public static final String[] DEFAULT_TOPICS = new String[]{"global"};

    /**
     * Populate notification message data and display the notification
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String message = null;
        String title = null;
        String link = null;
        String mrid = null;
        Map payload = null;
        Integer unreadMessageCount = null;

        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }

        if (remoteMessage.getData() != null) {
            payload = remoteMessage.getData();
            link = remoteMessage.getData().get("link");
            // The notification body wins over the data "message", and the data "prefix" is used
            // only when there is no title.
            if (message == null)
                message = remoteMessage.getData().get("message");
            if (title == null) {
                String prefix = remoteMessage.getData().get("prefix");
                if (prefix != null) {
                    title = prefix;
                }
            }
            mrid = remoteMessage.getData().get("mrid");
            // "link" takes precedence over "url".
            if (link == null) link = remoteMessage.getData().get("url");
            if (link != null) {
                Uri uri = Uri.parse(link);
                // A link without a host, such as plain text, is not treated as a conversation.
                String host = uri.getHost();
                // The last path segment serves as the conversation id that keys the stored list
                // below.
                String lastPathSegment = DeepLinkIntentFactory.getLastPathSegment(uri);

                // The host is lowercased before comparing, so a host of "Conversations" also
                // counts as a chat.
                if (host != null && host.toLowerCase().equals("conversations")) {
                    // For chats the data "title" replaces any title chosen earlier, while the body
                    // stays as chosen above.
                    String chatTitle = remoteMessage.getData().get("title");
                    String chatMessage = remoteMessage.getData().get("message");
                    if (chatTitle != null) {
                        title = chatTitle;
                    }

                    String chatBadge = remoteMessage.getData().get("badge");
                    if (chatBadge != null) {
                        // The badge must be a decimal integer string. Integer.parseInt rejects
                        // anything else with NumberFormatException, which this method does not
                        // catch.
                        unreadMessageCount = Integer.parseInt(chatBadge);
                    }

                    AppSession appSession = AppSession.getInstance();
                    // The stored value is a JSON array of objects with id, name and message. If it
                    // is missing or cannot be parsed, an empty array is used instead.
                    String storedList = appSession.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                    JSONArray conversationNotificationsList = null;
                    if (storedList != null) {
                        try {
                            conversationNotificationsList = new JSONArray(storedList);
                        } catch (Throwable e) {
                            conversationNotificationsList = null;
                        }
                    }

                    if (conversationNotificationsList == null) {
                        conversationNotificationsList = new JSONArray();
                    }

                    // Copies every entry except the one with this conversation's id, and the new
                    // message is then appended at the end. Each conversation therefore appears at
                    // most once, with the latest one last. For example, stored [A, B] plus a new
                    // message for A becomes [B, A'].
                    JSONArray notificationListWithoutDuplicates = new JSONArray();

                    try {
                        for (int i = 0; i < conversationNotificationsList.length(); i++) {
                            JSONObject conversation = conversationNotificationsList.getJSONObject(i);
                            if (!conversation.optString("id").equals(lastPathSegment)) {
                                notificationListWithoutDuplicates.put(conversation);
                            }

                        }
                        conversationNotificationsList = notificationListWithoutDuplicates;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject chatMessagePayload = new JSONObject();
                        chatMessagePayload.put("id", lastPathSegment);
                        // name is the data title, not the fallback title. If it is null,
                        // JSONObject.put removes the key, so this entry is skipped later when the
                        // lines are built.
                        chatMessagePayload.put("name", chatTitle);
                        chatMessagePayload.put("message", chatMessage);

                        conversationNotificationsList.put(chatMessagePayload);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    appSession.getEditor().putString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", conversationNotificationsList.toString());
                    // The list is committed before the notification is built, because the inbox
                    // lines below are read back from it.
                    appSession.getEditor().commit();

                    // Records PC_NOTIFICATION_RECEIVED with mrid as the source id and a payload of
                    // the title, the body and the raw data map.
                    AnalyticsEventRecorder aer = new AnalyticsEventRecorder();
                    aer.putHeadParam(EventSourceType.PUSH_MESSAGE.getValue(), "sourceTypeId");
                    aer.putHeadParam(AnalyticsEventType.PC_NOTIFICATION_RECEIVED.getValue(), "eventType");
                    try {
                        aer.putHeadParam(mrid, "sourceId");
                    } catch (Exception ex) {
                    }

                    JSONObject payloadJSON = new JSONObject();
                    try {
                        payloadJSON.put("title", title);
                        payloadJSON.put("body", message);
                        payloadJSON.put("data", payload);

                    } catch (JSONException exc) {
                    }

                    aer.putHeadParam(payloadJSON, "payload");
                    aer.recordEvent();
                    aer.flushEvents();
                }
            }
        }

        // Both a title and a body are required; otherwise only the failure event in the else
        // branch is recorded.
        if (title != null && message != null) {
            // The source type and mrid travel as SOURCE_TYPE and SOURCE_ID extras on every intent
            // built below.
            SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(3), mrid);

            // dh is null when the push carried no link.
            DeepLinkHost dh = link != null ? DeepLinkHost.fromString(Uri.parse(link).getHost()) : null;

            String notificationChannel = "NEWS";

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

            // Chat links get an intent stack from DeepLinkIntentFactory for a PERSONAL_COMM
            // module, with the DeepLinkInfo and Module parcel extras stripped from each intent.
            // Any other push, including one with no link, opens ModuleLoaderActivity with the raw
            // link string.
            if (dh != null && dh == DeepLinkHost.Conversations) {
                Module module = new Module(Module.ModuleType.PERSONAL_COMM);
                ArrayList<Intent> intents = DeepLinkIntentFactory.buildDeepLinkIntents(this, module, new DeepLinkInfo(link), null, true);
                for (Intent intent : intents) {
                    intent.putExtra("SOURCE_TYPE", sourceInfo.getSourceType());
                    intent.putExtra("SOURCE_ID", sourceInfo.getSourceId());
                    intent.removeExtra("DeepLinkInfo_PARCEL_KEY");
                    intent.removeExtra("Module_PARCEL_KEY");
                    stackBuilder.addNextIntentWithParentStack(intent);
                }
                notificationChannel = "PERSONAL_COMM";
            } else {
                Intent deepLinkIntent = new Intent(this, ModuleLoaderActivity.class);
                deepLinkIntent.putExtra("DEEP_LINK_PARCEL_KEY", link);
                deepLinkIntent.putExtra("SOURCE_TYPE", sourceInfo.getSourceType());
                deepLinkIntent.putExtra("SOURCE_ID", sourceInfo.getSourceId());
                // With CLEAR_TOP and SINGLE_TOP, a ModuleLoaderActivity already at the top of the
                // task is reused instead of a new one being stacked.
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                stackBuilder.addNextIntentWithParentStack(deepLinkIntent);
            }

            // One PendingIntent per link, so each notification opens its own push's target; the
            // update flag refreshes the extras of an earlier one of the same link.
            PendingIntent pendingIntent = stackBuilder
                    .getPendingIntent(link == null ? 0 : link.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannel);
            // The app name set as the content title here is replaced by the push title further
            // down.
            notificationBuilder
                    .setSmallIcon(2131231099)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), 2131231437))
                    .setContentTitle(App.instance.getResources().getString(R.string.app_name))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

            // Same Conversations test as above, made through the enum constant's name.
            if (dh != null && dh.name().toLowerCase().equals("conversations")) {

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle("");
                // The summary reads "1 unread message." or "N unread messages.", and stays empty
                // when the badge is missing, zero or negative.
                String chatSummary = "";

                if(unreadMessageCount != null && unreadMessageCount == 1) {
                    chatSummary = unreadMessageCount + " unread message.";
                }
                else if(unreadMessageCount != null && unreadMessageCount > 1) {
                    chatSummary = unreadMessageCount + " unread messages.";
                }
                inboxStyle.setSummaryText(chatSummary);

                // Stored conversations; the sender's name is bold when there is more than one
                AppSession session = AppSession.getInstance();
                ArrayList<CharSequence> itemList = new ArrayList<>();
                String storedConversations = session.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                JSONArray conversations = null;
                if (storedConversations != null) {
                    try {
                        conversations = new JSONArray(storedConversations);
                    } catch (Throwable e) {
                        conversations = null;
                    }
                }
                if (conversations != null && conversations.length() > 0) {
                    for (int i = 0; i < conversations.length(); i++) {
                        try {
                            JSONObject conversation = conversations.getJSONObject(i);
                            String name = conversation.getString("name");
                            String text = conversation.getString("message");
                            if (conversations.length() == 1) {
                                itemList.add(new SpannableString(text));
                            } else {
                                SpannableString highlighted = new SpannableString(name + " " + text);
                                highlighted.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                itemList.add(highlighted);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Walks from the newest entry, the last in the list, backwards, and the newest
                // becomes the collapsed content text. The loop stops after the fifth line: with 7
                // items, indices 6, 5, 4, 3 and 2 are added, and it breaks at x = 2.
                for (int x = itemList.size() - 1; x >= 0; x--) {

                    if (x == itemList.size() - 1) {
                        notificationBuilder.setContentText(itemList.get(x));
                    }
                    CharSequence s = itemList.get(x);
                    if (s != null) {
                        inboxStyle.addLine(s);
                    }

                    if (x <= itemList.size() - 5) {
                        break;
                    }
                }
                // The inbox style is used only with two or more lines. A single entry shows as
                // plain content text, and with no entries the notification has no content text at
                // all.
                if (itemList.size() > 1) {
                    notificationBuilder.setStyle(inboxStyle);
                }

                notificationBuilder.setAutoCancel(true);

            } else {
                notificationBuilder.setContentText(message);
            }
            // The push title overrides the app name set earlier.
            notificationBuilder.setContentTitle(title);
            // This overrides the NEWS channel passed to the builder, so every notification posts
            // on PERSONAL_COMM.
            notificationBuilder.setChannelId("PERSONAL_COMM");
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            int notifyID;
            if (dh != null && dh.name().toLowerCase().equals("conversations")) {
                // Conversation messages reuse one fixed id so they update a single notification
                // instead of posting a new one for each message.
                notifyID = 237;
            } else {
                // Every other push takes a fresh number from the shared counter, so each one shows
                // as a separate notification.
                notifyID = RequestCounter.count.incrementAndGet();
            }

            notificationManager.notify(null, notifyID, notificationBuilder.build());
        } else {
            // The failure path records PUSH_OPEN_FAILED with the same source id and payload shape
            // as the received event.
            AnalyticsEventRecorder aer = new AnalyticsEventRecorder();
            aer.putHeadParam(EventSourceType.PUSH_MESSAGE.getValue(), "sourceTypeId");
            aer.putHeadParam(AnalyticsEventType.PUSH_OPEN_FAILED.getValue(), "eventType");
            try {
                aer.putHeadParam(mrid, "sourceId");
            } catch (Exception ex) {
            }

            JSONObject payloadJSON = new JSONObject();
            try {
                payloadJSON.put("title", title);
                payloadJSON.put("body", message);
                payloadJSON.put("data", payload);

            } catch (JSONException exc) {
            }
            aer.putHeadParam(payloadJSON, "payload");
            aer.recordEvent();
            aer.flushEvents();
        }

    }

    @Override
    public final void onNewToken(String newToken) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // The token is saved first, so getPushRegistrationId below reads the new value.
            // saveRegistrationId also clears the stored SNS endpoint when the token has changed.
            saveRegistrationId(App.instance, newToken);
            DeviceIdentity deviceIdentity = new DeviceIdentity(App.instance, 13);
            PushRegistrationRequest prr = new PushRegistrationRequest(deviceIdentity);
            prr.execute();
            subscribeToGlobalTopic();

            // The value read here is the token saved above, so it is empty only if newToken was
            // empty.
            String endpointArn = getPushRegistrationId();
            if (endpointArn != null && endpointArn.length() > 0) {
                RegisterEndpointTask rerTask = new RegisterEndpointTask();
                rerTask.execute(endpointArn);
            }
            // sentTokenToServer becomes true only when every step above finished without throwing.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception exception) {
            // On any failure the token is cleared and the next attempt is set 60000 ms, one
            // minute, ahead.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            SharedPreferences.Editor ed = App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).edit();
            ed.putString("push_registration_id", null);
            ed.commit();

            SharedPreferences.Editor ed1 = App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).edit();
            ed1.putLong("push_registration_next_attempt", System.currentTimeMillis() + 60000);
            ed1.commit();
        }
    }

    /**
     * Returns the stored token, or null if none has been saved.
     */
    public static String getPushRegistrationId() {
        return App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).getString("push_registration_id", null);
    }

    public static void subscribeToGlobalTopic() {
        String topic = DEFAULT_TOPICS[0];
        // With the default topic this subscribes to "/topics/global".
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
    }

    /**
     * When the new token differs from the stored one, or none is stored yet, this clears the SNS
     * endpoint key and the entry keyed by the old token in AppSession. It then always writes the
     * new token, resets the next attempt to 0 and stamps the time of this registration.
     */
    public static void saveRegistrationId(Context context, String registrationId) {
        String existingRegistrationId = getPushRegistrationId();

        if (existingRegistrationId == null || !existingRegistrationId.equals(registrationId)) {
            AppSession appSession = AppSession.getInstance();
            String currentRegistrationId = getPushRegistrationId();
            appSession.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
            appSession.getEditor().putString(currentRegistrationId, null);
            appSession.getEditor().commit();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).edit();
        editor.putString("push_registration_id", registrationId);
        editor.putLong("push_registration_next_attempt", 0);
        editor.putLong("push_last_registration", System.currentTimeMillis());
        editor.commit();
    }
}
