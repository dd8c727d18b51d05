/*
 * Connects GSActivityScheduleList's search box, list taps and sessions request to the screen. A
 * search change or submit stores the query, sets pendingRefresh and calls filterItems. A tap opens
 * GSActivityScheduleDetails for the tapped item, and request results and errors go to a
 * ResponseTask run on the UI thread.
 */
package app.welvetra.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.ResponseTask;
import app.ralrilix.GSSessionsRequest;
import app.legend.ui.MultiTypeListAdapter;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

import search.SearchTextListener;

/**
 * Search text, item click and request callbacks for GSActivityScheduleList.
 */
public final class ScheduleListCallbacks implements SearchTextListener, ItemClickListener, RequestListener {
    public final GSActivityScheduleList list;

    public ScheduleListCallbacks(GSActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onSearchTextChanged(String text) {
        list.pendingRefresh = true;
        // TextUtils.isEmpty covers both null and "", so a cleared box stores null and filterItems
        // sees no query.
        if (TextUtils.isEmpty(text)) {
            list.searchQuery = null;
        } else {
            list.searchQuery = text;
        }
        list.filterItems();
    }

    @Override
    public void onSearchSubmitted(String query) {
        // The submitted query is stored as given, without the empty check made for typed text.
        list.searchQuery = query;
        list.pendingRefresh = true;
        list.filterItems();
        list.searchView.clearFocus();
    }
    @Override
    public void onError(ApiRequest request, ApiException ex) {
        list.runOnUiThread(new ResponseTask(this, ex, request, 23));
    }
    @Override
    public void onItemClick(int position, View view) {
        MultiTypeListAdapter adapter = list.scheduleAdapter;
        adapter.getClass();
        GSScheduleItem item = null;
        try {
            // A position outside the list, or an item that is not a GSScheduleItem, throws; the
            // tap is then ignored.
            item = (GSScheduleItem) adapter.items.get(position);
        } catch (Exception e) {
        }
        if (item != null) {
            Intent intent = new Intent(view.getContext(), GSActivityScheduleDetails.class);
            intent.putExtra("gs_single_activity", true);
            // The item, module and global info travel in the intent, wrapped with Parceler.
            intent.putExtra("GSScheduleItem.PARCEL_KEY", Parcels.wrap(GSScheduleItem.class, item));
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, list.getModule()));
            intent.putExtra("GSGlobalInfo.PARCEL_KEY", Parcels.wrap(GSGlobalInfo.class, list.globalInfo));
            // The details screen's result returns to the list with request code 23.
            list.startActivityForResult(intent, 23);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        // The response object is cast to GSSessionsRequest and passed on together with the
        // request.
        GSSessionsRequest sessionsRequest = (GSSessionsRequest) response;
        list.runOnUiThread(new ResponseTask(this, sessionsRequest, request, 22));
    }

}
