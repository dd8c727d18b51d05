package app.dispatch;

import android.view.View;

import com.albelix.bradaLor.LiveStreamViewAllActivity;

/**
 * Id 0 moves back one day and every other id moves forward one, then the date label is updated and
 * streams reload; dayOffset has no bound here.
 */
public final class StreamCountClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final LiveStreamViewAllActivity f$0;

    public StreamCountClickListener(LiveStreamViewAllActivity liveStreamViewAllActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = liveStreamViewAllActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                LiveStreamViewAllActivity this$0 = this.f$0;
                this$0.dayOffset--;
                this$0.updateDateLabel();
                this$0.swipeRefresh.setRefreshing(true);
                this$0.loadStreams();
                return;
            default:
                LiveStreamViewAllActivity this$02 = this.f$0;
                this$02.dayOffset++;
                this$02.updateDateLabel();
                this$02.swipeRefresh.setRefreshing(true);
                this$02.loadStreams();
                return;
        }
    }
}
