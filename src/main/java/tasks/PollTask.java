package tasks;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.MFVideoView;

import java.util.TimerTask;

import app.bradalor.holders.VideoHolder;

/**
 * Once a second while a preview plays: when playback reaches the preview's end, it goes back to the
 * preview's start, so only the preview part loops. Kind 2 watches the playlist detail screen's
 * stream, kind 3 a preview cell of a video strip.
 */
public final class PollTask extends TimerTask {
    public final Object target;
    public final int kind;

    public PollTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        final MFVideoView videoView;
        final int start;
        final int end;
        if (kind == 2) {
            PlayListActivityDetail activity = (PlayListActivityDetail) target;
            videoView = activity.videoView;
            start = activity.stream.prevStartTime;
            end = activity.stream.prevEndTime;
        } else {
            VideoHolder holder = (VideoHolder) target;
            videoView = holder.video;
            start = holder.item.startTime;
            end = holder.item.endTime;
        }
        if (videoView == null || end <= 0) {
            return;
        }
        videoView.post(new Runnable() {
            @Override
            public void run() {
                if (videoView.isPlaying() && videoView.getCurrentPosition() >= end) {
                    videoView.seekTo(start > 0 ? start : 1);
                }
            }
        });
    }
}
