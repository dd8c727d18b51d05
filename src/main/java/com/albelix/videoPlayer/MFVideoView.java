package com.albelix.videoPlayer;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MFVideoView extends VideoView {
    public VideoControlListener playPauseListener;

    public MFVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void pause() {
        super.pause();
        VideoControlListener playPauseListener2 = this.playPauseListener;
        // The listener is optional; with none set, pausing only pauses playback.
        if (playPauseListener2 != null) {
            ((FlashMessageHandler) playPauseListener2).activity.bufferProgressBar.setVisibility(View.GONE);
        }
    }

    public void setPlayPauseListener(VideoControlListener playPauseListener2) {
        this.playPauseListener = playPauseListener2;
    }

    @Override
    public final void start() {
        super.start();
        VideoControlListener playPauseListener2 = this.playPauseListener;
        if (playPauseListener2 != null) {
            FlashMessageHandler listener = (FlashMessageHandler) playPauseListener2;
            VideoPlayerActivity videoPlayerActivity = listener.activity;
            // Only on-demand streams change the spinner here; other stream types keep its current
            // state.
            if (videoPlayerActivity.stream.getType() == StreamType.VOD) {
                // Until the player is ready, start shows the spinner (0 is View.VISIBLE) so the
                // user sees loading.
                if (videoPlayerActivity.isReady) {
                    videoPlayerActivity.bufferProgressBar.setVisibility(View.GONE);
                } else {
                    videoPlayerActivity.bufferProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
