package com.albelix.videoPlayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the player's seek buttons (kinds 0 and 1) go on to their click listeners; touches on a
 * preview video (other kinds) are consumed, so a preview can't be paused or controlled.
 */
public final class SeekOrPreviewTouchListener implements View.OnTouchListener {
    public final int kind;

    public SeekOrPreviewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return kind != 0 && kind != 1;
    }
}
