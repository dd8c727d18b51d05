package com.albelix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message a screen shows in place of its content when a load fails or finds nothing: a
 * title, a subtitle and a retry button that calls the listener. It stays hidden until show().
 */
public class FlashMessage extends LinearLayout {

    /** A retry listener written as onClicked. */
    public interface OnClickRefreshListener extends FlashMessageListener {
        void onClicked(FlashMessage message);

        @Override
        default void show(FlashMessage message) {
            onClicked(message);
        }
    }

    public final TextView titleView;
    public final TextView subTitleView;
    public final Button retryButton;
    /** The retry button, as the screens that show it themselves call it. */
    public final View retryLayout;
    public final ImageView iconView;
    /** True while the retry button is left out of the message; setting either false shows it. */
    public boolean retryHidden = true;
    public boolean hiddenReTryButton = true;
    private FlashMessageListener listener;

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18f);
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setVisibility(GONE);
        retryButton.setOnClickListener(view -> {
            if (listener != null) listener.show(this);
        });
        retryLayout = retryButton;
        addView(iconView);
        addView(titleView);
        addView(subTitleView);
        addView(retryButton);
        setVisibility(GONE);
    }

    public FlashMessage(Context context) {
        this(context, null);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void setSubTitleText(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? GONE : VISIBLE);
    }

    /** Sets the text of the retry button and shows the button. */
    public void setReTryButtonText(String text) {
        retryButton.setText(text);
        retryHidden = text == null;
        hiddenReTryButton = retryHidden;
        retryButton.setVisibility(retryHidden ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        setReTryButtonText(text);
    }

    /** Leaves the retry button out of the message. */
    public void clearRetryText() {
        setReTryButtonText(null);
    }

    public void clearButton() {
        clearRetryText();
    }

    public void hideButton() {
        clearRetryText();
    }

    public void hideReTryButton() {
        clearRetryText();
    }

    /** Hides the icon; a button given a text (the log-in prompts' Log in) stays. */
    public void hideRetryIcon() {
        iconView.setVisibility(GONE);
    }

    /** Shows the retry button with the text it has. */
    public void showButton() {
        retryHidden = false;
        hiddenReTryButton = false;
        retryButton.setVisibility(VISIBLE);
    }

    /** Makes the message a plain notice: no retry button. */
    public void refresh() {
        clearRetryText();
    }

    /** The picture above the title. */
    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
    }

    public void setOnButtonClickListener(FlashMessageListener listener) {
        this.listener = listener;
    }

    public void show() {
        retryButton.setVisibility(retryHidden && hiddenReTryButton ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hide(boolean animated) {
        hide();
    }

    /** Empties the message and hides it. */
    public void reset() {
        setTitleText(null);
        setSubTitleText(null);
        clearRetryText();
        hide();
    }

    public void reset(boolean animated) {
        reset();
    }
}
