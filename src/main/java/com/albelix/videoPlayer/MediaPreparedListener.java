/*
 * Media player "prepared" callback shared by two screens, chosen by the action code. With code 0
 * it runs the video player's pending hide task and marks the player ready. With any other code it
 * works on the playlist detail screen: it runs that screen's hide task, mutes the player, starts a
 * polling timer and installs a seek-complete listener.
 */
package com.albelix.videoPlayer;

import android.media.MediaPlayer;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;

import app.dispatch.SeekCompleteListener;

import java.util.Timer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;
    public final BaseActivity activity;

    public MediaPreparedListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The activity is cast to the screen type that matches the code, so passing an activity of
        // the wrong type for the code throws ClassCastException.
        switch (this.action) {
            case 0:
                ((VideoPlayerActivity) this.activity).pendingHideTask.run();
                ((VideoPlayerActivity) this.activity).isReady = true;
                return;
            default:
                ((PlayListActivityDetail) this.activity).hideTask.run();
                mediaPlayer.setVolume(0.0f, 0.0f);
                ((PlayListActivityDetail) this.activity).timer = new Timer();
                tasks.PollTask task = new tasks.PollTask(((PlayListActivityDetail) this.activity), 2);
                ((PlayListActivityDetail) this.activity).timer.schedule(task, 0L, 1000L);
                mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, 0));
                return;
        }
    }
}
