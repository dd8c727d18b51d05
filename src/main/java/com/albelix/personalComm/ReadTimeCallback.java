package com.albelix.personalComm;

import java.util.Objects;

/**
 * Callback for the received/read time update. Success goes on to ReadReceiptRunnable on the UI
 * thread, and errors are dropped.
 */
public final class ReadTimeCallback extends s6.a_2 {
    public final MessageListActivity activity;
    public final PCMessage message;

    public ReadTimeCallback(MessageListActivity messageListActivity, PCMessage pCMessage) {
        this.activity = messageListActivity;
        this.message = pCMessage;
    }

    @Override
    public void a(y6.b_2 apiError) {
        Objects.toString(apiError);
    }

    @Override
    public void c(t6.m_2 apiResponse) {
        ReadReceiptRunnable readReceiptRunnable = new ReadReceiptRunnable(this, apiResponse);
        this.activity.runOnUiThread(readReceiptRunnable);
    }
}
