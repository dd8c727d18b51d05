/*
 * When a flash message is shown, hides the activity's flash message with hide(true) and then asks
 * the activity to fetch the stream info again.
 */
package com.albelix.videoPlayer;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class FlashMessageHandler implements VideoControlListener, FlashMessageListener {
    public final VideoPlayerActivity activity;

    public FlashMessageHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage flashMessage) {
        VideoPlayerActivity act = this.activity;
        act.flashMessage.hide(true);
        act.fetchStreamInfo();
    }
}
