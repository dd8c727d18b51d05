/*
 * Runs once a deep link for the shown schedule is ready. It hides progress, then follows the
 * detail screen's pending action: add to calendar, or otherwise open a share chooser with a
 * templated message. The pending action is always reset to None afterwards.
 */
package com.albelix.mfClass;

import android.content.Intent;

import java.util.regex.Matcher;

import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;
import app.util.StringUtils;

public final class ShareScheduleRunnable implements Runnable
{
    public final ScheduleDetailCallbacks owner;
    public final DeepLinkInfo deepLink;

    public ShareScheduleRunnable(ScheduleDetailCallbacks owner, DeepLinkInfo deepLink)
    {
        this.owner = owner;
        this.deepLink = deepLink;
    }

    @Override
    public final void run()
    {
        ScheduleDetailCallbacks callbacks = this.owner;

        MFActivityScheduleDetail activity = callbacks.detail;
        activity.hideProgress();
        MFActivityScheduleDetail.PendingAction pending = callbacks.detail.pendingAction;
        MFActivityScheduleDetail.PendingAction calendarAction = MFActivityScheduleDetail.PendingAction.AddToCalendar;
        DeepLinkInfo deepLink = this.deepLink;
        // Any pending action other than AddToCalendar, including None, leads to sharing.
        if (pending == calendarAction) {
            MFActivityScheduleDetail.addToCalendar(activity, deepLink);
        } else {

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            String shareText = "";

            // The template is filled only when title, site and site name are all present;
            // otherwise the shared text is empty.
            if (callbacks.detail.scheduleItem.getTitle() != null && callbacks.detail.scheduleItem.getSite() != null && callbacks.detail.scheduleItem.getSite().getName() != null) {
                // quoteReplacement keeps any $ or \ in a class or club name literal instead of
                // being read as a group reference by replaceFirst.
                shareText = callbacks.detail.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(callbacks.detail.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(callbacks.detail.scheduleItem.getSite().getName()));

            }

            intent.putExtra("android.intent.extra.SUBJECT", callbacks.detail.getString(R.string.mf_share_subject));
            // With a link the text becomes "<shareText>: <url>", even when shareText is empty;
            // without one only shareText is sent.
            intent.putExtra("android.intent.extra.TEXT", deepLink != null && deepLink.getDeepLinkUrl() != null ? StringUtils.builderOf(shareText, ": ").append(deepLink.getDeepLinkUrl()).toString() : shareText);
            callbacks.detail.startActivityForResult(Intent.createChooser(intent, callbacks.detail.getString(R.string.Share_Heading)), 25);
        }

        // Cleared on both paths so a later deep-link result does not repeat the calendar or share
        // action.
        callbacks.detail.pendingAction = MFActivityScheduleDetail.PendingAction.None;
    }
}
