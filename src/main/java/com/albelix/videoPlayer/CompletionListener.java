/*
 * Media completion handler for three screens, chosen by kind: 0 expects a VideoPlayerActivity, 1 a
 * PlayListActivityDetail, any other value a VideoHolder. target is cast to that type when playback
 * ends, so it must match kind or a ClassCastException is thrown.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;
import android.view.View;

import app.bradalor.holders.VideoHolder;

import com.albelix.bradaLor.PlayListActivityDetail;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object target;


    public CompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0x0:
                VideoPlayerActivity activity = (VideoPlayerActivity)target;
                // Only VOD streams bring back the poster and play button; live streams leave the
                // view as it is.
                if(activity.stream.getType() == StreamType.VOD) {
                    activity.posterImage.setVisibility(View.VISIBLE);
                    activity.playerButton.setVisibility(View.VISIBLE);
                }
                break;

            case 0x1:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail)target;

                if(playListActivityDetail.stream.getType() == StreamType.VOD) {
                    // A finished VOD item restarts through startPlayback; other types stop.
                    playListActivityDetail.startPlayback();
                }
                break;

            default:
                VideoHolder videoHolder = (VideoHolder)target;
                videoHolder.resumeOrSeek();
                break;
        }
    }
}
