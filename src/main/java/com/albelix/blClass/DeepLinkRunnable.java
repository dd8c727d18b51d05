/*
 * Runs once a deep link for the current schedule item has been obtained. It hides progress, then
 * either adds the item to the calendar with that link or opens a share chooser. Afterwards it
 * resets the activity's pending action to None.
 */
package com.albelix.blClass;

import android.content.Intent;

import app.zensalin.DeepLinkCallback;

import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;

import app.util.StringUtils;

import java.util.regex.Matcher;

public final class DeepLinkRunnable implements Runnable {
    public final DeepLinkCallback scheduleHolder;
    public final DeepLinkInfo deepLinkInfo;

    public DeepLinkRunnable(DeepLinkCallback scheduleHolder, DeepLinkInfo deepLinkInfo) {
        this.scheduleHolder = scheduleHolder;
        this.deepLinkInfo = deepLinkInfo;
    }


    @Override
    public final void run() {
        final BLActivityScheduleDetails activity = scheduleHolder.details;
        activity.hideProgress();

        if (activity.pendingAction == BLActivityScheduleDetails.PendingAction.AddToCalendar) {
            activity.addToCalendar(deepLinkInfo);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String sessionInfo = "";

            // The #classname# and #clubname# placeholders are filled only when title, site and
            // site name are all non-null; otherwise sessionInfo stays empty. quoteReplacement
            // keeps a $ or backslash in a name from being read as a group reference.
            if (activity.scheduleItem.getTitle() != null && activity.scheduleItem.getSite() != null && activity.scheduleItem.getSite().getName() != null)
                sessionInfo = activity.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(activity.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(activity.scheduleItem.getSite().getName()));

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.gs_share_title));

            // The text is sessionInfo, then ": ", then the URL. When there is no link or no URL,
            // the text is sessionInfo alone.
            sendIntent.putExtra(Intent.EXTRA_TEXT, deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null
                    ? StringUtils.builderOf(sessionInfo, ": ").append(deepLinkInfo.getDeepLinkUrl()).toString()
                    : sessionInfo);

            activity.startActivityForResult(Intent.createChooser(sendIntent, activity.getString(R.string.Share_Heading)), 25);
        }
        activity.pendingAction = BLActivityScheduleDetails.PendingAction.None;
    }
}
