/*
 * Relays deep-link and activity-info request results to the schedule details screen on its UI
 * thread. In mode 0 a DeepLinkInfo result is posted as a DeepLinkTask, and an error as a
 * ScheduleLoadTask. Any other mode expects an ActivityInfoResponse and posts a ResponseTask with
 * code 16, or 17 on error.
 */
package app.welvetra.schedule;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.DeepLinkTask;
import com.albelix.welveTra.ScheduleLoadTask;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.ResponseTask;
import activityapi.ActivityInfoResponse;

public final class ScheduleCallbackHandler implements RequestListener, FlashMessageListener {
    public final GSActivityScheduleDetails details;
    public final int mode;
    public ScheduleCallbackHandler(GSActivityScheduleDetails details,int i) {
        this.mode = i;
        this.details = details;
    }
    @Override
    public void show(FlashMessage flashMessage) {
        // Whatever message is passed in, the screen's own flash message is hidden and the view is
        // rebuilt.
        this.details.flashMessage.hide(true);
        this.details.refreshView();
    }
    @Override
    public void onSuccess(ApiRequest object,Object obj) {
        switch (mode) {
            case 0:
                DeepLinkInfo deepLinkObject = (DeepLinkInfo) obj;
                DeepLinkTask deepLinkTask = new DeepLinkTask(this, deepLinkObject);
                this.details.runOnUiThread(deepLinkTask);
                return;


            default:
                // If the result has another type in this mode, the cast fails here before anything
                // is posted.
                ActivityInfoResponse gSScheduleListResponse = (ActivityInfoResponse) obj;
                ResponseTask parseCompletion = new ResponseTask(this, gSScheduleListResponse,object,16);
                this.details.runOnUiThread(parseCompletion);
                return;


        }
    }
    @Override
    public void onError(ApiRequest object,ApiException apiException) {
        switch (mode) {
            case 0:
                ScheduleLoadTask scheduleLoadTask = new ScheduleLoadTask(this, apiException);
                this.details.runOnUiThread(scheduleLoadTask);
                return;
            default:
                ResponseTask errorTask = new ResponseTask(this, apiException,object,17);
                this.details.runOnUiThread(errorTask);
                return;
        }
    }
}
