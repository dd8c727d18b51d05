/*
 * Forwards the outcome of a schedule request to the given activity's UI thread, wrapped in an
 * event reporter whose numeric code names the case. Kind 0 handles a contact group lookup, sending
 * codes 20 and 21; every other kind expects a deep link result, sending codes 24 and 25.
 */
package app.listeners;

import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ContactGroupResult;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.splash.DeepLinkInfo;

public final class ScheduleEventListener implements RequestListener {
    public final int kind;
    public final LegendScheduleBaseActivity activity;

    public ScheduleEventListener(LegendScheduleBaseActivity legendScheduleBaseActivity,int n) {
        this.kind = n;
        this.activity = legendScheduleBaseActivity;
    }

    @Override
    public final void onError(ApiRequest apiRequest, ApiException apiException) {
        switch (this.kind) {
            default: {
                LegendEventReporter legendEventReporter = new LegendEventReporter(this, apiRequest ,apiException,25);
                this.activity.runOnUiThread((Runnable)legendEventReporter);
                return;
            }
            case 0: {
                // Unlike the default branch, kind 0 passes the exception ahead of the request.
                LegendEventReporter legendEventReporter = new LegendEventReporter(this,apiException ,apiRequest,21);
                this.activity.runOnUiThread((Runnable)legendEventReporter);
            }
        }
    }

    @Override
    public final void onSuccess(ApiRequest apiRequest, Object object) {
        switch (this.kind) {
            default: {
                // The payload is cast to the type this kind expects, so a request with a different
                // result type throws ClassCastException here.
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo)object;
                LegendEventReporter legendEventReporter = new LegendEventReporter(this,apiRequest,deepLinkInfo,24);
                this.activity.runOnUiThread((Runnable)legendEventReporter);
                return;
            }
            case 0: {
                ContactGroupResult contactGroupResult = (ContactGroupResult)object;
                // Kind 0 passes the result ahead of the request, reversing the default branch's
                // order.
                LegendEventReporter legendEventReporter = new LegendEventReporter(this,contactGroupResult, apiRequest, 20);
                this.activity.runOnUiThread((Runnable)legendEventReporter);
            }
        }
    }
}
