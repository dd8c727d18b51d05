/*
 * Restarts playback after a seek completes, with kind choosing the flag that gates the restart.
 * Kind 0 reads the preview-time flag of a PlayListActivityDetail's stream. Every other kind reads
 * the enabled flag of a VideoPreparedListener's item.
 */
package app.dispatch;

import android.media.MediaPlayer;

import app.bradalor.holders.VideoPreparedListener;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.MediaPreparedListener;

/**
 * Starts playback again once a seek has finished, if the owner allows it.
 * The kind selects which owner the target belongs to.
 */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    public final int kind;
    public final MediaPlayer.OnPreparedListener target;

    public SeekCompleteListener(MediaPlayer.OnPreparedListener target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                MediaPreparedListener mpl0 = (MediaPreparedListener) this.target;
                // The owner's activity must be a PlayListActivityDetail. Without a preview time,
                // the seek ends and the video is not restarted.
                if (((PlayListActivityDetail) mpl0.activity).stream.havePreviewTime) {
                    ((PlayListActivityDetail) mpl0.activity).videoView.start();
                    return;
                }
                return;
            default:
                // Any kind other than 0 takes this path, so the target must be a
                // VideoPreparedListener.
                VideoPreparedListener mpl1 = (VideoPreparedListener) this.target;
                if (mpl1.item.enabled) {
                    mpl1.holder.video.start();
                    return;
                }
                return;
        }
    }
}
