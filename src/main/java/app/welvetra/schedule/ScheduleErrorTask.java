/*
 * Runs on the UI thread after loading the single schedule item fails, showing the error and
 * reporting it. If no item has been loaded yet it shows a flash message on the screen; otherwise
 * it shows an alert. It then posts a LIST_ERROR result with the request URL and records a
 * GS_SINGLE_CLASS_FAILURE analytics event.
 */
package app.welvetra.schedule;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BookingResultCode;

import app.api.ApiException;
import app.api.ApiRequest;
import app.ralrilix.GSBaseRequest;

public final class ScheduleErrorTask implements Runnable {
    public final ApiRequest request;
    public final ScheduleResponseHandler handler;
    public final ApiException response;

    public ScheduleErrorTask(ScheduleResponseHandler scheduleResponseHandler,ApiException scheduleResponse,ApiRequest request) {
        this.handler = scheduleResponseHandler;
        this.response = scheduleResponse;
        this.request = request;
    }
    @Override
    public final void run() {
        this.handler.details.hideLoading();
        if (this.handler.details.scheduleItem == null) {
            // Error code 1005, when the single-class API is unsupported and the module is not
            // GS_LIST, gives a fixed not-supported message with the last argument false. Every
            // other case shows the server's title and description with that argument true.
            if (!AppCapabilities.getInstance().supportsSingleClassApi() && this.handler.details.getModule().getType() != Module.ModuleType.GS_LIST && this.response.getCode() == 1005) {
                GSActivityScheduleDetails.showFlashMessage(this.handler.details, null, App.instance.getString(R.string.api_not_supporting_single_class_api), false);
            } else {
                GSActivityScheduleDetails.showFlashMessage(this.handler.details, this.response.getErrorTitle(), this.response.getDescription(), true);
            }
        } else {
            GSActivityScheduleDetails.showAlert(this.handler.details, this.response);
        }
        GSActivityScheduleDetails.postError(this.handler.details, BookingResultCode.LIST_ERROR, this.response.getDescription(), this.request.url);
        // The cast assumes the failed request is a GSBaseRequest. The analytics event is built
        // from that request's fields.
        AnalyticsEventRecorder event = this.handler.details.applyRequestFields((GSBaseRequest) this.request);
        event.putHeadParam(AnalyticsEventType.GS_SINGLE_CLASS_FAILURE.getValue(), "eventType");
        event.putErrorParams(this.response);
        // sourceId and the item details are added only when an item with a non-null id exists.
        if (!(this.handler.details.scheduleItem == null || this.handler.details.scheduleItem.getId() == null)) {
            event.putHeadParam(this.handler.details.scheduleItem.getId(), "sourceId");
            this.handler.details.addItemDetails(this.handler.details.scheduleItem, event);
        }
        event.recordAndFlush();
    }
}
