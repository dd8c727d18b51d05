/*
 * Click listener that forwards a tapped message action, with its JSON params, to
 * MessageListActivity.clickOnMessageAction. Every kind, including 0, takes the same path: nothing
 * happens when the activity is null, otherwise the call is made once.
 */
package com.albelix.personalComm;

import android.view.View;

import org.json.JSONObject;

public final class MessageActionClickListener implements View.OnClickListener {
    public final MessageListActivity activity;
    public final PCMessage message;
    public final JSONObject params;
    public final int kind;

    public MessageActionClickListener(MessageListActivity activity, PCMessage message, JSONObject params, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // The default branch returns, so the code after the switch runs only for kind 0.
        switch (this.kind) {
            default: {
                if (this.activity == null) return;
                this.activity.clickOnMessageAction(this.message, this.params);
                return;
            }
            case 0:
        }
        if (this.activity == null) return;
        this.activity.clickOnMessageAction(this.message, this.params);
    }
}
