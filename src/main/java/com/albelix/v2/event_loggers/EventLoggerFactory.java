package com.albelix.v2.event_loggers;

import com.albelix.module.Module;

import java.util.ArrayList;

import kotlin.collections.MapsKt;

import analytics.KinesisEventLogger;
import analytics.ModuleEventLogger;

/**
 * Each logger is a LogDispatcher over a single logger and an empty map, so every event goes to
 * exactly one destination.
 */
public final class EventLoggerFactory {

    public static final EventLoggerFactory INSTANCE = new EventLoggerFactory();

    public final EventLogger createFitnessLogger() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new KinesisEventLogger());
        // The list is built fresh per call, so callers never share a dispatcher's logger list.
        LogDispatcher dispatcher = new LogDispatcher(arrayList, MapsKt.emptyMap());
        return dispatcher;
    }

    public final EventLogger createLogger(Module module) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ModuleEventLogger(module));
        LogDispatcher dispatcher = new LogDispatcher(arrayList, MapsKt.emptyMap());
        return dispatcher;
    }
}
