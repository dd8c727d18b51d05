package com.albelix.module;


/**
 * An e-mail to the club.
 */
@org.parceler.Parcel
public class EmailModule extends Module {
    public EmailModule() {
        super(ModuleType.EMAIL);
    }
}
