package com.albelix.utils;

/**
 * An analytics event being put together: the event is set, then its payload is built, then it
 * is sent.
 */
public interface EventTracker {
    void setEvent(String eventName, String value);

    Object build();

    void send();
}
