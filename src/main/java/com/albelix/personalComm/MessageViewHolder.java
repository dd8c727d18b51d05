/*
 * Message row holder; all behavior comes from MessageListView.
 */
package com.albelix.personalComm;

import android.view.View;

import app.legend.ui.MultiTypeAdapter;

public final class MessageViewHolder extends MessageListView {
    public MessageViewHolder(MultiTypeAdapter adapter, View view) {
        super(adapter, view);
    }
}
