/*
 * VideoView that updates the player screen's buffering spinner through its listener after the
 * platform pause or start has run. Pause hides the spinner. Start shows the spinner for VOD
 * streams that are not yet ready and hides it once they are. With no listener set, only the
 * platform behaviour runs.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MFVideoView extends VideoView {
    /**
     * Both overrides cast this to FlashMessageHandler, so any other implementation fails with a
     * ClassCastException.
     */
    public VideoControlListener playPauseListener;

    public MFVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void pause() {
        super.pause();
        VideoControlListener playPauseListener = this.playPauseListener;
        if (playPauseListener != null) {
            ((FlashMessageHandler) playPauseListener).activity.bufferProgressBar.setVisibility(View.GONE);
        }
    }

    public void setPlayPauseListener(VideoControlListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public final void start() {
        super.start();
        VideoControlListener playPauseListener = this.playPauseListener;
        if (playPauseListener != null) {
            FlashMessageHandler listener = (FlashMessageHandler) playPauseListener;
            VideoPlayerActivity videoPlayerActivity = listener.activity;
            // Only VOD streams touch the spinner on start, and other stream types leave it as it
            // was.
            if (videoPlayerActivity.stream.getType() == StreamType.VOD) {
                if (videoPlayerActivity.isReady) {
                    videoPlayerActivity.bufferProgressBar.setVisibility(View.GONE);
                } else {
                    videoPlayerActivity.bufferProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
