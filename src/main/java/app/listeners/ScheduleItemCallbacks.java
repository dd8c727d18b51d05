/*
 * Serves LegendActivityScheduleList both as its row click handler and as the listener for its
 * schedule API request. A click opens the details screen for the tapped LegendScheduleItem.
 * Request outcomes are wrapped in a LegendEventReporter and run on the list's UI thread.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ActivityListResult;
import app.legend.ui.MultiTypeListAdapter;
import org.parceler.Parcels;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.ItemClickListener;

public final class ScheduleItemCallbacks implements ItemClickListener, RequestListener {
    public final LegendActivityScheduleList scheduleList;

    public ScheduleItemCallbacks(LegendActivityScheduleList legendActivityScheduleList) {
        this.scheduleList = legendActivityScheduleList;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // The error goes over with mode 16, the request passed before the exception.
        this.scheduleList.runOnUiThread(new LegendEventReporter(this, apiRequest, apiException, 16));
    }

    @Override
    public void onItemClick(int i, View view) {
        LegendScheduleItem item = null;
        MultiTypeListAdapter adapter = this.scheduleList.scheduleAdapter;
        try {
            // Any failure, such as an out-of-range position or a row that is not a
            // LegendScheduleItem, leaves item null, so such taps are ignored.
            item = (LegendScheduleItem) adapter.items.get(i);
        } catch (Exception unused) {
        }
        if (item != null) {
            Intent intent = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
            intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, item));
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, this.scheduleList.getModule()));
            // Request code 23 comes back to this activity's onActivityResult.
            this.scheduleList.startActivityForResult(intent, 23);
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        // The result must be an ActivityListResult or the cast throws; it goes over with mode 15.
        this.scheduleList.runOnUiThread(new LegendEventReporter(this, apiRequest, (ActivityListResult) obj, 15));
    }
}
