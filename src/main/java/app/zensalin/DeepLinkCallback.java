/*
 * Request listener tied to a schedule details screen whose kind, fixed at construction, decides
 * how each API result is handed back. Every outcome is wrapped in a runnable and posted with
 * runOnUiThread, so the screen is only touched from the main thread. Kind 0 handles deep-link
 * results; any other kind forwards to generic dispatch tasks.
 */
package app.zensalin;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.DispatchTask;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.splash.DeepLinkInfo;

public final class DeepLinkCallback  implements RequestListener {
    public final int kind;
    public final BLActivityScheduleDetails details;

    public DeepLinkCallback(BLActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException e) {
        switch (kind) {
            case 0: // DetailsPageRunnable
                details.runOnUiThread(new com.albelix.blClass.DetailsPageRunnable(this, e));
                return;
            default: // ResultDispatchTask
                details.runOnUiThread(new ResultDispatchTask(this, e, apiRequest, 6));
        }
    }

    @Override
    public void onSuccess(final ApiRequest apiRequest, final Object res) {
        switch (kind) {
            case 0: // DeepLinkInfo
                // For kind 0 the response must be a DeepLinkInfo; another type throws
                // ClassCastException before anything is posted.
                DeepLinkInfo info = (DeepLinkInfo) res;
                details.runOnUiThread(new com.albelix.blClass.DeepLinkRunnable(this, info));
                return;
            default: // DispatchTask
                // Only the request, not the response body, is passed on to the DispatchTask.
                details.runOnUiThread(new DispatchTask(24, this, apiRequest));
        }
    }
}
