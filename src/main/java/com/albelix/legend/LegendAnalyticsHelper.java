package com.albelix.legend;

import api.ApiRequest;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * The Legend item attributes of analytics events, for callers outside the Legend screens.
 */
public final class LegendAnalyticsHelper {
    private LegendAnalyticsHelper() {
    }

    public static void addItemAttributes(LegendScheduleItem item, ApiRequest request, AnalyticsEventRecorder recorder) {
        LegendScheduleBaseActivity.addItemAttributes(item, request, recorder);
    }
}
