package com.albelix.utils;

/**
 * An analytics event as the screens build it: the AnalyticsEventRecorder under the name most of
 * them use.
 */
public class AnalyticsEvent extends AnalyticsEventRecorder {

    /** Records the event and sends what is recorded. */
    public void dispatch() {
        recordAndFlush();
    }
}
