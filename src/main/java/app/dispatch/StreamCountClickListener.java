/*
 * Handles the two date-step buttons on the live stream list. Kind 0 lowers the activity's
 * dayOffset by one and any other kind raises it by one. Either way the date label is redrawn, the
 * refresh spinner is shown and the streams are reloaded for the new offset.
 */
package app.dispatch;

import android.view.View;

import com.albelix.bradaLor.LiveStreamViewAllActivity;

public final class StreamCountClickListener implements View.OnClickListener {
    public final int kind;
    public final LiveStreamViewAllActivity activity;

    public StreamCountClickListener(LiveStreamViewAllActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the forward branch.
        switch (this.kind) {
            case 0:
                this.activity.dayOffset--;
                this.activity.updateDateLabel();
                // The spinner is turned on before loadStreams starts, so the user sees the reload
                // begin.
                this.activity.swipeRefresh.setRefreshing(true);
                this.activity.loadStreams();
                return;
            default:
                this.activity.dayOffset++;
                this.activity.updateDateLabel();
                this.activity.swipeRefresh.setRefreshing(true);
                this.activity.loadStreams();
                return;
        }
    }
}
