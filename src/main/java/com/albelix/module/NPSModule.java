package com.albelix.module;


/**
 * The NPS survey.
 */
public class NPSModule extends Module {
    public NPSModule() {
        super(ModuleType.NPS);
    }
}
