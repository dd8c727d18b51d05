/*
 * Tracks MediaPlayer info events for VideoPlayerActivity. It hides the message and spinner once
 * rendering starts, shows the spinner while buffering and hides it when buffering ends. On a
 * buffering start it reloads the stream once startDate is older than commentsTimeout seconds.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;
import android.view.View;

public final class BufferingInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoPlayerActivity activity;

    public BufferingInfoListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        VideoPlayerActivity act = this.activity;
        int threshold = act.commentsTimeout;
        // MEDIA_INFO_VIDEO_RENDERING_START
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            act.messageView.setVisibility(View.GONE);
            act.bufferProgressBar.setVisibility(View.GONE);
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            act.bufferProgressBar.setVisibility(View.VISIBLE);
            // Seconds since the start date; without one the stream is always reloaded
            long time = (act.startDate != null
                    ? (System.currentTimeMillis() - act.startDate.getTime()) / 1000
                    : (long) (threshold + 1));
            // Integer division truncates: with commentsTimeout 30, an age of 30.9 s gives 30 and
            // no reload, while 31 s reloads.
            if (time > threshold) {
                VideoPlayerActivity.loadStream(act);
                return false;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            act.bufferProgressBar.setVisibility(View.GONE);
        }

        // False reports the info as not handled.
        return false;
    }
}
