/*
 * One builder can produce two different dialogs. The title, message and icon setters write both to
 * params or the superclass and to the custom views built in the constructor. create() builds the
 * framework dialog from that superclass state, while show() wraps contentView in a fresh builder.
 * Both paths take cancelability from params and store their dialog, so dismiss() closes whichever
 * was made last.
 */
package com.albelix.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;

import alerts.AlertDialogParams;
import app.listeners.TouchDispatcher;
import app.session.AppSession;

/**
 * The app's alert: either a plain AlertDialog made by create() from params and the
 * positive/negative buttons, or, through show(), a dialog with an icon, a title, a message and
 * coloured buttons added by addButton. It also opens a module for the activity it was made with.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    /**
     * open() casts this to Activity, so it needs an activity context.
     */
    public final Context activity;
    public final AlertDialogParams params;
    public final TextView titleView;
    public final TextView messageView;
    public final ImageView iconView;
    public final LinearLayout buttonsView;
    public final LinearLayout contentView;
    /** When set, releasing a press on the icon plays touchAnimation. */
    public boolean animateOnTouch;
    public Animation touchAnimation;
    private int iconTintRes;
    private AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.activity = context;
        this.params = new AlertDialogParams(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp in pixels: at density 2.0 the content gets 48 px on three sides and 24 px at the
        // bottom, and the buttons get 24 px above them.
        int padding = (int) (24 * density);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setPadding(padding, padding, padding, padding / 2);
        iconView = new ImageView(context);
        // Icon, title and message start hidden and their setters show them, so a part that is
        // never set takes no space.
        iconView.setVisibility(View.GONE);
        iconView.setOnTouchListener(new TouchDispatcher(this, 3));
        // A 48 dp square, 96 px at density 2.0.
        contentView.addView(iconView, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(20.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        contentView.addView(titleView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        contentView.addView(messageView);
        buttonsView = new LinearLayout(context);
        buttonsView.setOrientation(LinearLayout.VERTICAL);
        buttonsView.setPadding(0, padding / 2, 0, 0);
        contentView.addView(buttonsView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        params.title = title;
        titleView.setText(title);
        // A null title hides the view again.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // Resolved through the context so the resource overload reaches the same setter and keeps
        // params and the view in step.
        return setTitle(activity.getText(titleId));
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        params.message = message;
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return setMessage(activity.getText(messageId));
    }

    public final void setTitleText(String title) {
        setTitle(title);
    }

    public final void setMessageText(String message) {
        setMessage(message);
    }

    @Override
    public AlertDialog.Builder setIcon(int iconId) {
        // The superclass icon serves create(), and the image view serves show().
        super.setIcon(iconId);
        iconView.setImageResource(iconId);
        iconView.setVisibility(View.VISIBLE);
        // A tint chosen before the icon is applied again; iconTintRes stays 0 until setIconTint
        // has run.
        if (iconTintRes != 0) {
            setIconTint(iconTintRes);
        }
        return this;
    }

    public final void setIconRes(int iconId) {
        setIcon(iconId);
    }

    public final void setIconResource(int iconId) {
        setIcon(iconId);
    }

    /** Tints the icon with a colour resource. */
    public final void setIconTint(int colorRes) {
        // Stored so a later setIcon can apply it again; the resource is resolved to a colour
        // before filtering.
        iconTintRes = colorRes;
        iconView.setColorFilter(ContextCompat.getColor(activity, colorRes));
    }

    public final void setIconColor(int colorRes) {
        setIconTint(colorRes);
    }

    public final void setIconColorRes(int colorRes) {
        setIconTint(colorRes);
    }

    public final void setTintColorRes(int colorRes) {
        setIconTint(colorRes);
    }

    /** Adds a button in the colour resource given; a press tells the listener. */
    public final void addButton(String text, int colorRes, DialogButtonListener listener) {
        // Buttons stack in the order they are added, each full width with an 8 dp gap above. They
        // only appear through show(), because create() sets no custom view.
        ViewHolderHost button = new ViewHolderHost(activity, listener);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        button.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (8 * activity.getResources().getDisplayMetrics().density);
        buttonsView.addView(button, layoutParams);
    }

    public final void setActionButton(String text, int colorRes, DialogButtonListener listener) {
        addButton(text, colorRes, listener);
    }

    /** The plain AlertDialog, from params and the buttons set on this builder. */
    @Override
    public AlertDialog create() {
        // Calls the superclass directly, because this class's own setters would also rewrite
        // params and the views.
        super.setTitle(params.title);
        super.setMessage(params.message);
        super.setCancelable(params.cancelable);
        // Kept so dismiss() can close it.
        dialog = super.create();
        return dialog;
    }

    /** Shows the dialog with the icon, title, message and added buttons. */
    @Override
    public AlertDialog show() {
        // The new builder holds only the custom content view; the superclass title, message and
        // buttons set on this builder are not used here.
        dialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(params.cancelable).create();
        dialog.show();
        return dialog;
    }

    public final void dismiss() {
        // Does nothing until create() or show() has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Opens the module's screen from this builder's activity. */
    public final void open(Module module) {
        // Passes the app session's configured identity, marks the event source as natural, and
        // gives the module id as text.
        DeepLinkIntentFactory.openModule((Activity) activity, module, AppSession.getInstance().getConfig().identity,
                EventSourceType.NATURAL, String.valueOf(module.getId()));
    }
}
