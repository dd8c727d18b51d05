/*
 * Serves a schedule list screen both as its row click handler and as the listener for its list
 * request. A click looks up the tapped row in the sectioned adapter and, if it is a schedule item,
 * opens the details screen with the module and item wrapped as Parcels extras, expecting a result
 * under request code 23. Request outcomes are posted to the UI thread as ResultDispatchTask with
 * code 3 for success and 4 for error.
 */
package app.zensalin;

import android.content.Intent;
import android.view.View;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ui.SectionedScheduleAdapter;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;


public final class ScheduleListHandler implements ItemClickListener, RequestListener {
    public final BLActivityScheduleList list;

    public ScheduleListHandler(BLActivityScheduleList list) {
        this.list = list;
    }

    // **** ItemClickListener
    @Override
    public void onItemClick(final int position, final View v) {
        BLActivityScheduleList blActivity = this.list;
        SectionedScheduleAdapter adapter = blActivity.adapter;
        BLScheduleItem item = null;
        try {
            // A row that isn't a BLScheduleItem, or a position out of range, throws here; the
            // empty catch leaves item null so the click is ignored.
            item = (BLScheduleItem) adapter.items.get(position);
        } catch (Exception e) { }
        if (item != null) {
            Intent intent = new Intent(v.getContext(), BLActivityScheduleDetails.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule.class, blActivity.getModule()));
            intent.putExtra("BLScheduleItem_PARCEL_KEY", Parcels.wrap(BLScheduleItem.class, item));
            // The result returns to the list screen's onActivityResult tagged with request code
            // 23.
            blActivity.startActivityForResult(intent, 23);
        }
    }

    // *** RequestListener
    @Override
    public void onError(ApiRequest request, ApiException e) {
        list.runOnUiThread(new ResultDispatchTask(this, e, request, 4));
    }

    @Override
    public void onSuccess(final ApiRequest request, final Object res) {
        // The success body must be a BLClassListRequest; another type throws before anything is
        // posted.
        BLClassListRequest response = (BLClassListRequest) res;
        list.runOnUiThread(new ResultDispatchTask(this, response, request, 3));
    }
}
