package com.albelix.legend;

import app.api.ApiRequest;
import app.lambdas.ActivityContext;

import com.albelix.legend.modal.LegendScheduleItem;

/**
 * A session loaded for the details screen through a shared callback: shown like any other.
 */
public final class SessionResultHandler implements Runnable {
    public final ActivityContext context;
    public final LegendScheduleItem item;
    public final ApiRequest request;

    public SessionResultHandler(ActivityContext context, LegendScheduleItem item, ApiRequest request) {
        this.context = context;
        this.item = item;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = (LegendActivityScheduleDetails) context.delegate;
        if (item != null) {
            details.currentItem = item;
        }
        details.loaded = true;
        details.hideProgress();
        details.applySessionDetails();
    }
}
