package com.albelix.module;


/**
 * The list of event types and their details.
 */
public class EventTypeModule extends Module {
    public EventTypeModule() {
        super(ModuleType.EVENT_TYPE);
    }
}
