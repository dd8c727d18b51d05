/*
 * Shows a conversation passed as a parcel in the intent: its name, description, picture and
 * notification switch. Changes to the switch go to a NotificationSwitchListener holding this
 * activity. finish hands the caller the conversation's notificationStatus as it stands when the
 * screen closes.
 */
package com.albelix.personalComm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

import imaging.ImageRequestOptions;

/**
 * A conversation's settings: its name, description and picture, and the switch for its
 * notifications. The message screen gets the switch's state back when this screen closes.
 */
public class ConversationInfoActivity extends BaseActivity {
    public PCConversation conversation;
    public SwitchCompat notificationSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_conversation_info_activity);
        setupToolbar();
        // Null when the intent carries no conversation. The views then stay as laid out, but the
        // switch still gets its listener.
        conversation = Parcels.unwrap(getIntent().getParcelableExtra(PCConversation.PARCEL_KEY));
        setTitle(R.string.conversation_info_title);

        TextView nameView = findViewById(R.id.conversation_info_name);
        TextView descriptionView = findViewById(R.id.conversation_info_description);
        ImageView photoView = findViewById(R.id.conversation_info_photo);
        notificationSwitch = findViewById(R.id.conversation_info_notification_switch);
        if (conversation != null) {
            nameView.setText(conversation.name);
            descriptionView.setText(conversation.description);
            // Without a picture url the photo view keeps whatever the layout gives it.
            if (conversation.displayPictureUrl != null) {
                Glide.with(this).load(Uri.parse(conversation.displayPictureUrl)).apply(ImageRequestOptions.defaultOptions()).into(photoView);
            }
            // A null status counts as off.
            notificationSwitch.setChecked(Boolean.TRUE.equals(conversation.notificationStatus));
        }
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
    }

    /** The analytics event of this screen. */
    public AnalyticsEvent getAnalyticsParams() {
        return createAnalyticsEvent();
    }

    @Override
    public void finish() {
        if (conversation != null) {
            // A null status is returned as false. With no conversation no result is set, so the
            // caller gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra(PCConversation.PARCEL_RESULT_KEY, Boolean.TRUE.equals(conversation.notificationStatus)));
        }
        super.finish();
    }
}
