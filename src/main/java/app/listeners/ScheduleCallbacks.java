/*
 * Receives both ordinary and MFA request results for a schedule details screen, and hands each to
 * a runnable posted on its UI thread. For ordinary requests, kind fixes both the error handler and
 * the expected payload type. Kind 0 confirms an order with no payload, kind 1 expects a
 * LegendScheduleItem, kind 2 a CancelRequest, kind 4 a LegendPaymentModel, and any other kind a
 * ReserveItemResult. The MFA overloads ignore kind and always post code 3 on success and code 12
 * on error. A kind that does not match the request's payload makes the cast throw before anything
 * is posted.
 */
package app.listeners;

import com.albelix.legend.ConfirmOrderSuccess;
import com.albelix.legend.ScheduleCreateCartSuccessTask;
import com.albelix.legend.ItemLoadFailure;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.ReservationDetailsSuccessTask;
import com.albelix.legend.ReserveItemSuccess;
import com.albelix.legend.SessionLoadSuccess;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;

import app.actions.DispatchRunnable;
import app.actions.LegendEventReporter;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.CancelRequest;
import app.legend.ReserveItemResult;

public final class ScheduleCallbacks implements RequestListener
    , ApiCallback{
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleCallbacks(final LegendActivityScheduleDetails details, final int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onSuccess(final MfaApiRequest mfaApiRequest, final Object o) {
        this.details.runOnUiThread(new DispatchRunnable(3, this, mfaApiRequest));
    }

    @Override
    public void onError(final ApiRequest apiRequest, final ApiException ex) {
        // Kind 1 has its own failure task. The other kinds share LegendEventReporter with codes 5,
        // 9 or 13, and code 14 for kind 3 and anything unlisted.
        switch (this.kind) {
            default: {
                this.details.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 14));
                return;
            }
            case 4: {
                this.details.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 13));
                return;
            }
            case 2: {
                this.details.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 9));
                return;
            }
            case 1: {
                this.details.runOnUiThread(new ItemLoadFailure(this, ex, apiRequest));
                return;
            }
            case 0: {
                this.details.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 5));
                return;
            }
        }
    }

    @Override
    public void onError(final MfaApiRequest mfaApiRequest, final ApiException ex) {
        this.details.runOnUiThread(new LegendEventReporter(this, ex, mfaApiRequest, 12));
    }

    @Override
    public void onSuccess(final ApiRequest apiRequest,final Object o) {
        switch (this.kind) {
            default: {
                // Default is listed first but only catches kinds other than 0, 1, 2 and 4, such as
                // 3.
                this.details.runOnUiThread(new ReserveItemSuccess(this, apiRequest, (ReserveItemResult) o));
                return;
            }
            case 4: {
                this.details.runOnUiThread(new ScheduleCreateCartSuccessTask(this, (LegendPaymentModel) o, apiRequest));
                return;
            }
            case 2: {
                this.details.runOnUiThread(new ReservationDetailsSuccessTask(this, (CancelRequest) o, apiRequest));
                return;
            }
            case 1: {
                this.details.runOnUiThread(new SessionLoadSuccess(this, (LegendScheduleItem)o, apiRequest));
                return;
            }
            case 0: {
                // For kind 0 the payload o is not passed on.
                this.details.runOnUiThread(new ConfirmOrderSuccess(this, apiRequest));
                return;
            }
        }

    }
}
