package com.albelix.module;


/**
 * The sessions screen (sessions by day) of the booking back end.
 */
@org.parceler.Parcel
public class SessionModule extends MFBookingModule {
    public SessionModule() {
        super(ModuleType.SESSION);
    }
}
