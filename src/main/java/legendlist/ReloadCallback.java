package legendlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albelix.legend.LegendActivityListActivity;

/**
 * Rebuilds the Legend activity list on the main thread when a message comes (the site filter
 * changed).
 */
public final class ReloadCallback extends Handler {
    public final LegendActivityListActivity activity;
    public final int kind;

    public ReloadCallback(LegendActivityListActivity activity, int kind) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        LegendActivityListActivity.populateList(activity);
    }
}
