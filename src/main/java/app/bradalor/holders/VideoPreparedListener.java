/*
 * Reacts once the media player is ready for a VideoHolder's item. It runs the holder's refresh
 * task, mutes the player, and starts a new timer on the holder that runs a poll task at once and
 * then every 1000 ms. Finally it installs a seek-complete listener built from this listener.
 */
package app.bradalor.holders;

import android.media.MediaPlayer;

import java.util.Timer;

import app.dispatch.SeekCompleteListener;
import app.media.VideoItem;
import tasks.PollTask;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoHolder holder;
    public final VideoItem item;

    public VideoPreparedListener(VideoHolder holder, VideoItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        holder.refreshTask.run();
        mediaPlayer.setVolume(0f, 0f);
        holder.timer = new Timer();
        holder.timer.schedule(new PollTask(
                        holder,
                        3),
                0,
                1000);
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(
                this,
                1));
    }
}
