package com.albelix.utils;

import android.text.format.DateUtils;

import com.albelix.module.Module;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.session.AppSession;

/**
 * The shared helpers under the name the other half of the app uses (see ActivityUtils), with the
 * few that only these callers need.
 */
public class AppUtils extends ActivityUtils {

    private AppUtils() {
    }

    /** Records an activity event such as a share, with the object it was about. */
    public static void logActivityEvent(ActivityEventType type, Module module, Object userId, EventSourceType sourceType,
                                        String url, String itemId, String title) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        event.putHeadParam(type.getValue(), "eventType");
        if (sourceType != null) event.putHeadParam(sourceType.getValue(), "sourceTypeId");
        event.putHeadParam(itemId, "sourceId");
        if (userId != null) event.putDetailParam("userId", userId);
        if (url != null) event.putDetailParam("url", url);
        if (title != null) event.putDetailParam("title", title);
        event.recordEvent();
    }

    /** The date and time of a comment, as the device shows dates. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(date);
    }

    /** The time of a message sent today, else its date. */
    public static String formatDisplayTime(Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("d MMM", Locale.getDefault()).format(date);
    }

    /** Whether the app configuration lets the member close the paywall without buying. */
    public static boolean canDismissPaywall() {
        return AppSession.getInstance().getPreferences().getBoolean("paywallDismissible", false);
    }

    public static boolean canFinish() {
        return canDismissPaywall();
    }

    /** Whether the server takes the app's credentials in exchange for a provider's token. */
    public static boolean supportsCredentialExchange() {
        return AppSession.getInstance().getPreferences().getBoolean("supportsCredentialExchange", false);
    }
}
