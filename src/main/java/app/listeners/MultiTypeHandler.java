package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albelix.legend.LegendActivityListActivity;
import app.booking.callbacks.ActivityListFragment;

// Handler shared by several components; the mode selects which target handles the message

public final class MultiTypeHandler extends Handler {

    /**
     * Picks which kind of target handles messages: 0 the legend activity list, 5 the activity list
     * fragment; any other mode ignores messages.
     */
    public final int mode;
    public final Object target;

    public MultiTypeHandler(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    public MultiTypeHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0: {
                LegendActivityListActivity.populateList((LegendActivityListActivity)this.target);
                return;
            }
            case 5: {
                ActivityListFragment.refreshList((ActivityListFragment)this.target);
                return;
            }
        }

    }
}
