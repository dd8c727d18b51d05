/*
 * Supplies a MediaPlayer info listener whose onInfo returns false for every kind, so the player
 * treats each info event as unhandled and applies its own default behaviour.
 */
package app.dispatch;

import android.media.MediaPlayer;

/**
 * {@link MediaPlayer.OnInfoListener} that never handles an info event.
 */
public final class NoOpInfoListener implements MediaPlayer.OnInfoListener {

    public final int kind;

    public NoOpInfoListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
