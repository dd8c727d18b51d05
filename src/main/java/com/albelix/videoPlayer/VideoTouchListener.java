/*
 * Consumes a touch on the video, by returning true, unless a local VOD stream is playing or its
 * player button is not visible. stream is null-checked first, so the later getType call never runs
 * on null.
 */
package com.albelix.videoPlayer;

import android.view.MotionEvent;
import android.view.View;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public VideoTouchListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoPlayerActivity act = this.activity;
        return act.stream == null || !act.videoView.isPlaying() && act.playerButton.getVisibility() == View.VISIBLE || act.stream.getType() != StreamType.VOD || act.playbackMode != VideoPlayerActivity.PlaybackMode.LOCAL;
    }
}
