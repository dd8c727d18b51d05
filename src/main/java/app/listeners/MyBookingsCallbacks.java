/*
 * Links a bookings list activity to flash-message display and to its bookings request. A shown
 * flash message reloads the list and then hides the message. Request outcomes are wrapped in
 * MyBookingsFailure or MyBookingsListSuccessTask and posted to the activity's UI thread.
 */
package app.listeners;

import com.albelix.legend.MyBookingsFailure;
import com.albelix.legend.MyBookingsListSuccessTask;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

public final class MyBookingsCallbacks implements RequestListener, FlashMessageListener {
    public final MyBookingsListViewActivity activity;

    public MyBookingsCallbacks(final MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(final FlashMessage flashMessage) {
        // Reload errors are swallowed so the hide below runs whether or not the reload succeeded.
        try {
           this.activity.reloadData();
        }
        catch (Exception ignore) {
            // ignore
        }
        this.activity.flashMessage.hide(true);
    }

    @Override
    public void onError(final ApiRequest apiRequest, final ApiException ex) {
        this.activity.runOnUiThread(new MyBookingsFailure(this, ex, apiRequest));
    }

    @Override
    public void onSuccess(final ApiRequest apiRequest, final Object o) {

        // The payload must be an ArrayList; anything else throws here before posting.
        this.activity.runOnUiThread(new MyBookingsListSuccessTask(this, (ArrayList)o, apiRequest));
    }
}
