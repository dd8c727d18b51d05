package com.albelix.module;


/**
 * The NPS survey.
 */
@org.parceler.Parcel
public class NPSModule extends Module {
    public NPSModule() {
        super(ModuleType.NPS);
    }
}
