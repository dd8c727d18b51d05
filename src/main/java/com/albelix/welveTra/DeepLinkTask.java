package com.albelix.welveTra;

import android.content.Intent;

import app.welvetra.schedule.ScheduleCallbackHandler;

import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;

/**
 * The deep link of the shown GS item arrived: it goes into the calendar entry or the share text,
 * as the pending action asked.
 */
public final class DeepLinkTask implements Runnable {
    public final ScheduleCallbackHandler handler;
    public final DeepLinkInfo deepLink;

    public DeepLinkTask(ScheduleCallbackHandler handler, DeepLinkInfo deepLink) {
        this.handler = handler;
        this.deepLink = deepLink;
    }

    @Override
    public void run() {
        GSActivityScheduleDetails details = handler.details;
        details.hideProgress();
        GSActivityScheduleDetails.PendingAction action = details.pendingAction;
        details.pendingAction = GSActivityScheduleDetails.PendingAction.None;
        if (action == GSActivityScheduleDetails.PendingAction.AddToCalendar) {
            details.addToCalendar(deepLink);
            return;
        }
        String title = details.scheduleItem != null ? details.scheduleItem.getTitle() : "";
        String link = deepLink != null ? deepLink.getDeepLinkUrl() : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link == null ? title : title + ": " + link);
        // The result comes back as request 25, where the share is recorded.
        details.startActivityForResult(Intent.createChooser(intent, details.getString(R.string.activity_booking_share_button)), 25);
    }
}
