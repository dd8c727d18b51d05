/*
 * Applies a sessions response to the schedule details screen on its UI thread. It looks for the
 * session whose id matches the screen's sessionId, carries payment selections over from the
 * current item, and makes that session the screen's scheduleItem. If no item results, it shows a
 * flash message; otherwise it refreshes the view. It then hides loading, posts a LIST_SUCCESS
 * redirect with the request URL, sends analytics and updates the linked-member view.
 */
package app.welvetra.schedule;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.BookingResultCode;

import app.api.ApiRequest;
import app.ralrilix.GSSessionsRequest;

import java.util.ArrayList;

public final class ScheduleItemUpdateTask implements Runnable {
    public final  GSSessionsRequest response;
    public final ScheduleResponseHandler handler;
    public final  ApiRequest request;
    public ScheduleItemUpdateTask(ScheduleResponseHandler scheduleResponseHandler , GSSessionsRequest scheduleResponse,ApiRequest request) {
        this.handler = scheduleResponseHandler;
        this.response = scheduleResponse;
        this.request = request;
    }
    @Override
    public final void run() {
        GSActivityScheduleDetails details = handler.details;
        if (details.scheduleItem != null) {
            // When an item is already shown, its id becomes the sessionId to search for, so a
            // reload finds the same session. Otherwise the sessionId already set on the screen is
            // used.
            details.sessionId = details.scheduleItem.getId();
        }
        details.globalInfo = this.response.globalInfo;
        ArrayList sessions = this.response.sessions;
        // Every session is checked, so if several share the id the last one wins. If none match,
        // the previous scheduleItem is kept.
        for (Object session : sessions) {
            GSScheduleItem gSScheduleItem = (GSScheduleItem) session;
            if (gSScheduleItem.getId().equals(handler.details.sessionId)) {
                // Keep the payment choices already made for the previously shown item
                if (handler.details.scheduleItem != null && (gSScheduleItem.isShowBook() || gSScheduleItem.isShowPay())) {
                    gSScheduleItem.setSelectedLoyalty(handler.details.scheduleItem.getSelectedLoyalty());
                    gSScheduleItem.setSelectedCashLess(handler.details.scheduleItem.getSelectedCashLess());
                    gSScheduleItem.setEnableCashlessInInterface(handler.details.scheduleItem.isEnableCashlessInInterface());
                    gSScheduleItem.setEnableLoyaltyInInterface(handler.details.scheduleItem.isEnableLoyaltyInInterface());
                }
                handler.details.scheduleItem = gSScheduleItem;
            }
        }
        // The item is null only when none was loaded before and no session matched.
        if (handler.details.scheduleItem == null) {
            if (!AppCapabilities.getInstance().supportsSingleClassApi() && handler.details.getModule().getType() != Module.ModuleType.GS_LIST) {
                GSActivityScheduleDetails.showFlashMessage(handler.details, null, App.instance.getString(R.string.api_not_supporting_single_class_api), false);
            } else {
                GSActivityScheduleDetails.showFlashMessage(handler.details, App.instance.getString(R.string.GS_LIST_MSGTITLE_EMPTY), App.instance.getString(R.string.gs_class_detail_page_item_not_in_class_list), true);
            }
        } else {
            handler.details.refreshView();
        }
        // The steps from here run whether or not a matching item was found.
        handler.details.hideLoading();
        GSActivityScheduleDetails l0Var = handler.details;
        BookingResultCode bookSuccess = BookingResultCode.LIST_SUCCESS;
        String url = this.request.url;
        GSActivityScheduleDetails.postDeepLinkRedirect(l0Var, bookSuccess, url);
        l0Var.sendAnalytics(request);
        l0Var.updateLinkedMemberView();

    }
}
