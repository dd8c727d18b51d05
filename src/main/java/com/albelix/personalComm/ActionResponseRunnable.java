/*
 * Handles the reply to a message action once it arrives: the activity's progress indicator is
 * hidden, and only a JSONObject payload is read further. Its actionResponseType picks the path:
 * BOOLEAN_STATUS logs a success event and, if the actionResponse holds a messageParts array, opens
 * InAppMessageActivity with the action, its params, the message and those parts; DEEPLINK logs
 * success and opens the deeplinkUrl. Any other payload, an unknown type or a missing
 * actionResponse ends after the progress is hidden and, for the two known types, after the success
 * log.
 */
package com.albelix.personalComm;

import actions.ActionCallback;

import android.content.Context;
import android.content.Intent;

import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventType;

import org.parceler.Parcels;


import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionResponseRunnable implements Runnable {
    public final ActionCallback data;
    public final Object payload;

    public ActionResponseRunnable(ActionCallback data, Object payload) {
        this.data = data;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ActionCallback holder = this.data;
        PCMessage message = holder.message;
        MessageListActivity activity = holder.activity;
        // Done first so the spinner clears on every path, including a non-JSON payload.
        activity.hideProgress();
        Object payload = this.payload;
        boolean isJsonResponse = payload instanceof JSONObject;
        if (isJsonResponse) {
            JSONObject response = (JSONObject)payload;
            // A missing field yields UNKNOWN; a name that is no constant of ActionResponseType
            // makes valueOf throw, the catch leaves responseType null, and neither branch below
            // matches.
            String responseTypeName = response.optString("actionResponseType", "UNKNOWN");
            MessageListActivity.ActionResponseType responseType = null;
            try {
                responseType = MessageListActivity.ActionResponseType.valueOf(responseTypeName);
            }
            catch (IllegalArgumentException ignored) {}
            MessageListActivity.ActionResponseType booleanStatus = MessageListActivity.ActionResponseType.BOOLEAN_STATUS;
            if (responseType == booleanStatus) {
                JSONObject actionResponse = response.optJSONObject("actionResponse");
                AnalyticsEventType eventType = AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS;
                // Logged before the body is checked, so a reply without actionResponse still
                // counts as a success.
                activity.logActionEvent(eventType, message, actionResponse, null);
                if (actionResponse != null) {
                    JSONArray actionResponseParts = actionResponse.optJSONArray("messageParts");
                    if (actionResponseParts != null) {
                        String messageParts = actionResponseParts.toString();
                        String action = holder.action;
                        JSONObject params = holder.params;
                        // The application context is not an activity, so the
                        // FLAG_ACTIVITY_NEW_TASK set below is required for startActivity to work
                        // from it.
                        Context baseContext = App.instance.getApplicationContext();
                        Intent intent = new Intent();
                        intent.setClass(baseContext, InAppMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", "CUSTOM_ACTION");
                        intent.putExtra("IN_APP_ACTION_PARCEL_KEY", action);
                        // holder.params must be non-null, as toString is called on it directly.
                        intent.putExtra("IN_APP_PARAMS_PARCEL_KEY", params.toString());
                        intent.putExtra("PCMessage_PARCEL_KEY", Parcels.wrap(PCMessage.class, message));
                        if (messageParts != null) {
                            intent.putExtra("IN_APP_ACTION_MSG_PARTS", messageParts);
                        }
                        App.instance.startActivity(intent);
                    }
                }
            } else {
                MessageListActivity.ActionResponseType deeplink = MessageListActivity.ActionResponseType.DEEPLINK;
                if (responseType == deeplink) {
                    JSONObject actionResponse = response.optJSONObject("actionResponse");
                    AnalyticsEventType eventType = AnalyticsEventType.PC_MESSAGE_ACTION_SUCCESS;
                    activity.logActionEvent(eventType, message, actionResponse, null);
                    if (actionResponse != null) {
                        String deeplinkUrl = actionResponse.optString("deeplinkUrl", null);
                        // A missing key gives null through the default, and null or empty URLs
                        // open nothing.
                        if (deeplinkUrl != null && !deeplinkUrl.isEmpty()) {
                            boolean hasScheme = deeplinkUrl.contains("://");
                            if (hasScheme) {
                                activity.openAppLink(deeplinkUrl);
                            } else {
                                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(deeplinkUrl);
                                activity.openDeepLink(deepLinkInfo, null);
                            }
                        }
                    }
                }
            }
        }
    }
}
