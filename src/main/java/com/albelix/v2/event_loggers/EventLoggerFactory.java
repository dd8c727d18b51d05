/*
 * Builds EventLogger instances: each factory method makes a new one-element logger list and wraps
 * it, with an empty map, in a fresh LogDispatcher, so no two calls return the same dispatcher.
 */
package com.albelix.v2.event_loggers;

import com.albelix.module.Module;

import java.util.ArrayList;

import kotlin.collections.MapsKt;

import analytics.KinesisEventLogger;
import analytics.ModuleEventLogger;

public final class EventLoggerFactory {

    /**
     * Holds no state, so both methods can be called on this shared instance any number of times.
     */
    public static final EventLoggerFactory INSTANCE = new EventLoggerFactory();

    public final EventLogger createFitnessLogger() {
        ArrayList loggers = new ArrayList();
        loggers.add(new KinesisEventLogger());
        return new LogDispatcher(loggers, MapsKt.emptyMap());
    }

    public final EventLogger createLogger(Module module) {
        ArrayList loggers = new ArrayList();
        loggers.add(new ModuleEventLogger(module));
        return new LogDispatcher(loggers, MapsKt.emptyMap());
    }
}
