/*
 * Dialog button handler that always ends the cast session first; the action code decides what
 * follows. Code 0 also closes the activity, code 1 does nothing more, and any other code goes on
 * with the default back-press handling.
 */
package com.albelix.videoPlayer;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public DialogClickListener(VideoPlayerActivity videoPlayerActivity, int action) {
        this.action = action;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The pressed button (which) is not used. Only the action code fixed at construction
        // decides the outcome.
        switch (this.action) {
            case 0:
                this.activity.endCastSession();
                this.activity.finish();
                return;
            case 1:
                this.activity.endCastSession();
                return;
            default:
                this.activity.endCastSession();
                VideoPlayerActivity.invokeSuperOnBackPressed(this.activity);
                return;
        }
    }
}
