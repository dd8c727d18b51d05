/*
 * Each click moves playback ten seconds from the current position, clamped between zero and the
 * video's duration, then calls the controller's show(3000).
 */
package com.albelix.videoPlayer;

import android.view.View;

/**
 * The media controller's seek buttons: kind 0 goes back 10 seconds, kind 1 forward 10 seconds.
 */
public final class SeekClickListener implements View.OnClickListener {
    public final SeekMediaController controller;
    public final int kind;

    public SeekClickListener(SeekMediaController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MFVideoView videoView = controller.activity.videoView;
        // Any kind other than 0 seeks forward; at 5000 ms, kind 0 gives -5000, which the next line
        // clamps to 0.
        int position = videoView.getCurrentPosition() + (kind == 0 ? -10000 : 10000);
        videoView.seekTo(Math.max(0, Math.min(position, videoView.getDuration())));
        controller.show(3000);
    }
}
