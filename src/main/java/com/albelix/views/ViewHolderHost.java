package com.albelix.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import app.actions.ClickDispatcher;

/**
 * A button of an AlertDialogBuilder's dialog; a press reaches its listener a moment later.
 */
public final class ViewHolderHost extends AppCompatButton {
    public final DialogButtonListener listener;

    public ViewHolderHost(Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(new ClickDispatcher(this, 17));
    }
}
