/*
 * Routes request results for the schedule details screen onto its UI thread, with the mode fixed
 * at construction. Mode 0 takes a GSCancelRequest and posts a DispatchTask. Mode 1 takes a
 * GSSessionsRequest and posts a ScheduleItemUpdateTask. Any other mode takes a GSScheduleItem and
 * posts a ResponseTask. Errors post a ResponseTask with code 13 or 21, except in mode 1, which
 * posts a ScheduleErrorTask.
 */
package app.welvetra.schedule;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.GSScheduleItem;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.DispatchTask;
import app.booking.callbacks.ResponseTask;
import app.ralrilix.GSSessionsRequest;
import app.ralrilix.GSCancelRequest;

public final class ScheduleResponseHandler implements RequestListener {
    /**
     * The mode must match the type the request returns, because onSuccess casts the result without
     * checking.
     */
    public final int mode;
    public ScheduleResponseHandler(GSActivityScheduleDetails details,int i) {
        this.mode = i;
        this.details = details;
    }
    public final GSActivityScheduleDetails details;

    @Override
    public final void onError(ApiRequest request, ApiException apiException){
        switch (mode) {
            case 0:
                ResponseTask errorTask = new ResponseTask(this, apiException,request,13);
                this.details.runOnUiThread(errorTask);
                return;
            case 1:
                // Mode 1 errors get their own task, which shows the failure on the screen and
                // records analytics instead of going through a ResponseTask.
                ScheduleErrorTask scheduleErrorTask = new ScheduleErrorTask(this, apiException,request);
                this.details.runOnUiThread(scheduleErrorTask);
                return;
            default:
                ResponseTask errorTask2 = new ResponseTask(this, apiException,request,21);
                this.details.runOnUiThread(errorTask2);
                return;
        }
    }

    @Override
    public final void onSuccess(ApiRequest request,Object result) {
        switch (mode) {
            case 0:
                    // The cast result is not passed on; the DispatchTask gets only the code, this
                    // handler and the request. Mode 0 and the default case both use code 20,
                    // through different task classes.
                    GSCancelRequest gSCancelRequest = (GSCancelRequest) result;
                    DispatchTask bookCompletion = new DispatchTask(20, this,request);
                    this.details.runOnUiThread(bookCompletion);
                    return;


            case 1:
                GSSessionsRequest sessionsRequest = (GSSessionsRequest) result;
                ScheduleItemUpdateTask scheduleItemUpdateTask = new ScheduleItemUpdateTask(this, sessionsRequest,request);
                this.details.runOnUiThread(scheduleItemUpdateTask);
                return;


            default:
                GSScheduleItem gSScheduleItem = (GSScheduleItem) result;
                ResponseTask classCancelCompletion = new ResponseTask(this, gSScheduleItem,request,20);
                this.details.runOnUiThread(classCancelCompletion);
                return;
        }
    }


}
