/*
 * MediaPlayer error listener shared by three screens, chosen by type: 0 expects a
 * VideoPlayerActivity, 1 a PlayListActivityDetail, and any other value a VideoHolder. The video
 * player case reloads the stream when startDate is older than commentsTimeout seconds, as
 * BufferingInfoListener does, and then pauses. The other cases pause and show the still image over
 * the video.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;
import android.view.View;

import com.albelix.bradaLor.PlayListActivityDetail;

import app.bradalor.holders.VideoHolder;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;
    public final Object target;

    /**
     * target must be of the class that type selects, or the cast in onError throws
     * ClassCastException.
     */
    public MediaErrorListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (type) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity)this.target;
                int threshold = activity.commentsTimeout;
                activity.getPackageName();
                long time = (activity.startDate != null
                        ? (System.currentTimeMillis() - activity.startDate.getTime()) / 1000
                        : (long) (threshold + 1));
                if (time > threshold) {
                    VideoPlayerActivity.loadStream(activity);
                }
                // Pause runs whether or not loadStream was called.
                activity.videoView.pause();
                break;
            }
            case 1: {
                PlayListActivityDetail activity = (PlayListActivityDetail) this.target;
                activity.getPackageName();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Error(");
                stringBuilder.append(what);
                stringBuilder.append(extra);
                stringBuilder.append(")");
                activity.videoView.pause();
                activity.thumbnail.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                VideoHolder holder = (VideoHolder)this.target;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Error(");
                stringBuilder.append(what);
                stringBuilder.append(extra);
                stringBuilder.append(")");
                holder.video.pause();
                holder.image.setVisibility(View.VISIBLE);
            }
        }
        // True marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
