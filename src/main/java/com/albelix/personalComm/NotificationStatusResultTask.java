/*
 * Applies the reply of the notification-status mutation on the UI thread, hiding the progress
 * indicator first in every case. A reply without errors does two things. When data came back, it
 * copies the requested state to the open conversation and, through the repository, to the stored
 * conversation. It then records a success event with the status. A reply with errors records a
 * failure event carrying a generic error and shows a centred toast.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import com.apollographql.apollo.api.Response;

import android.widget.Toast;

import com.amazonaws.amplify.generated.graphql.UpdateConversationNotificationStatusMutation;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;
import app.api.ApiException;

public final class NotificationStatusResultTask implements Runnable {
    public final NotificationStatusCallback callback;
    public final Response response;

    public NotificationStatusResultTask(NotificationStatusCallback notificationStatusCallback, Response apiResponse) {
        this.callback = notificationStatusCallback;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        NotificationStatusCallback notificationStatusCallback = this.callback;
        boolean enabled = notificationStatusCallback.enabled;
        NotificationSwitchListener notificationSwitchListener = notificationStatusCallback.listener;
        notificationSwitchListener.activity.hideProgress();
        Response apiResponse = this.response;
        // A reply without errors but with null data still records success, while the local and
        // stored states are left unchanged.
        if (!apiResponse.hasErrors()) {
            UpdateConversationNotificationStatusMutation.Data data = (UpdateConversationNotificationStatusMutation.Data) apiResponse.data;
            if (data != null) {
                // Both copies get the same value: the open activity's conversation, and the
                // repository row keyed by conversation id and member id.
                notificationSwitchListener.activity.conversation.notificationStatus = enabled;
                AppSyncSubscriptionManager.getInstance().conversationRepository.updateNotificationStatusAsync(notificationSwitchListener.activity.conversation.conversationId, notificationStatusCallback.user.getMemberId(), enabled);
            }
            // For example, enabled true records the status "enabled" and false records "disabled".
            String status = enabled ? "enabled" : "disabled";
            AnalyticsEventRecorder analyticsParams = notificationSwitchListener.activity.getAnalyticsParams();
            analyticsParams.putHeadParam(EventType.PC_NOTIFICATION_STATUS_CHANGE_SUCCESS.getValue(), "eventType");
            analyticsParams.putDetailParam("status", status);
            analyticsParams.recordEvent();
            analyticsParams.flushEvents();
            return;
        }
        ApiException apiException = new ApiException();
        apiException.setError(notificationSwitchListener.activity.getString(R.string.conversation_list_unknown_error_title));
        apiException.setDescription(notificationSwitchListener.activity.getString(R.string.conversation_list_unknown_error_message));
        AnalyticsEventRecorder analyticsParams = notificationSwitchListener.activity.getAnalyticsParams();
        analyticsParams.putHeadParam(EventType.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
        analyticsParams.putErrorParams(apiException);
        analyticsParams.recordEvent();
        analyticsParams.flushEvents();
        // The toast shows the unreachable-service text, while the recorded error is the generic
        // one.
        Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
