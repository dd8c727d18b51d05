package com.albelix.mfClass;

import android.content.Intent;

import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;

/**
 * Runs on the UI thread once the deep link for a session was made: adds the session to the
 * calendar with the link, or shares it, as the detail screen's pending action says, then clears
 * that action (the counterpart of DeepLinkFailureRunnable).
 */
public final class DeepLinkRunnable implements Runnable {
    public final ScheduleDetailCallbacks outer;
    public final DeepLinkInfo deepLinkInfo;

    public DeepLinkRunnable(ScheduleDetailCallbacks outer, DeepLinkInfo deepLinkInfo) {
        this.outer = outer;
        this.deepLinkInfo = deepLinkInfo;
    }

    @Override
    public final void run() {
        MFActivityScheduleDetail detail = outer.detail;
        detail.hideProgress();
        if (detail.pendingAction == MFActivityScheduleDetail.DetailAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(detail, deepLinkInfo);
        } else {
            String title = detail.scheduleItem == null || detail.scheduleItem.getTitle() == null ? "" : detail.scheduleItem.getTitle();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, detail.getString(R.string.gs_share_title));
            share.putExtra(Intent.EXTRA_TEXT, deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null
                    ? title + ": " + deepLinkInfo.getDeepLinkUrl() : title);
            detail.startActivity(Intent.createChooser(share, detail.getString(R.string.Share_Heading)));
        }
        detail.pendingAction = MFActivityScheduleDetail.DetailAction.None;
    }
}
