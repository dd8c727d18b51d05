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

    public void setModule(com.albelix.module.Module module) {
        this.module = module;
    }

    public void putValue(Object value, String key) {
        putHeadParam(value, key);
    }

    public void addParam(String key, Object value) {
        putDetailParam(key, value);
    }

    /** Records the event (send() then sends it). */
    public void prepare() {
        recordEvent();
    }

    public void send() {
        flushEvents();
    }
}
