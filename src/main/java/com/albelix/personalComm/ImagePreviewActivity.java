/*
 * Displays one image full screen. The url and message id are read from the intent extras named by
 * the two keys declared here, and Glide loads the url into the preview view. Clicks on the close
 * button go to a ClickDispatcher built on this activity.
 */
package com.albelix.personalComm;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;

import app.actions.ClickDispatcher;

/**
 * Shows the image of a message part on its own, full screen; the close button ends the screen.
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * Callers must put the image url and message id under these keys, since onCreate reads nothing
     * else.
     */
    public static final String IMAGE_URL_KEY = "mf_message_IMAGE_URL";
    public static final String MESSAGE_ID_KEY = "mf_message_IMAGE_MESSAGE_ID";

    public String imageUrl;
    public String messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_image_preview_activity);
        imageUrl = getIntent().getStringExtra(IMAGE_URL_KEY);
        messageId = getIntent().getStringExtra(MESSAGE_ID_KEY);
        ImageView imageView = findViewById(R.id.image_preview);
        // A missing url leaves the image view empty.
        if (imageUrl != null) {
            Glide.with(this).load(Uri.parse(imageUrl)).into(imageView);
        }
        ImageButton closeButton = findViewById(R.id.image_preview_close_button);
        closeButton.setOnClickListener(new ClickDispatcher(this, 14));
    }
}
