/*
 * Turns a change of the conversation's notification switch into a server update. With no network
 * it records a failure event and shows an offline toast without sending anything. Otherwise it
 * needs a logged-in user, an AppSync client and a conversation id. Given these, it builds the
 * mutation with the new state, shows progress and enqueues it with a NotificationStatusCallback,
 * whose tasks later hide the progress. If any of those three is missing, the change sends nothing
 * and shows nothing.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.amazonaws.amplify.generated.graphql.UpdateConversationNotificationStatusMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;
import app.api.ApiException;
import app.session.AppSession;
import users.ExternalUser;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ConversationInfoActivity activity;

    public NotificationSwitchListener(ConversationInfoActivity conversationInfoActivity) {
        this.activity = conversationInfoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        ConversationInfoActivity conversationInfoActivity = this.activity;
        // The network check comes first, so an offline toggle never reaches the user or client
        // lookups.
        if (!AppUtils.isNetworkConnected(conversationInfoActivity)) {
            ApiException apiException = new ApiException();
            apiException.setError(conversationInfoActivity.getString(R.string.Connection_Failed));
            apiException.setDescription(conversationInfoActivity.getString(R.string.The_Internet_connection_appears_to_be_offline));
            AnalyticsEventRecorder analyticsParams = conversationInfoActivity.getAnalyticsParams();
            analyticsParams.putHeadParam(EventType.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
            analyticsParams.putErrorParams(apiException);
            analyticsParams.recordEvent();
            analyticsParams.flushEvents();
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.The_Internet_connection_appears_to_be_offline), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        ExternalUser user = AppSession.getInstance().getExternalUser();
        if (user != null) {
            AppSyncSubscriptionManager.getInstance();
            AWSAppSyncClient client = AppSyncSubscriptionManager.getClient();
            // A null client or conversation id leaves the switch as toggled, with no request,
            // progress or message.
            if (client != null && conversationInfoActivity.conversation.conversationId != null) {
                t6.OperationName operationName = UpdateConversationNotificationStatusMutation.OPERATION_NAME;
                UpdateConversationNotificationStatusMutation.Builder builder = new UpdateConversationNotificationStatusMutation.Builder();
                builder.conversationId = conversationInfoActivity.conversation.conversationId;
                builder.userId = user.getMemberId();
                builder.notification = enabled;
                // conversationId is already known to be non-null here. A null member id makes
                // checkNotNull throw before the mutation is built and before progress is shown.
                com.bumptech.glide.util.Preconditions.checkNotNull(builder.conversationId, "conversationId == null");
                com.bumptech.glide.util.Preconditions.checkNotNull(builder.userId, "userId == null");
                UpdateConversationNotificationStatusMutation updateConversationNotificationStatusMutation = new UpdateConversationNotificationStatusMutation(builder.conversationId, builder.userId, builder.notification);
                // Progress is shown only after the mutation exists, just before enqueueing.
                // onFailure, onHttpError and onResponse each post a task that calls hideProgress.
                conversationInfoActivity.showProgress();
                client.mutate(updateConversationNotificationStatusMutation).enqueue(new NotificationStatusCallback(this, enabled, user));
            }
        }
    }
}
