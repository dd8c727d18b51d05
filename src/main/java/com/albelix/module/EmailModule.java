package com.albelix.module;


/**
 * An e-mail to the club.
 */
public class EmailModule extends Module {
    public EmailModule() {
        super(ModuleType.EMAIL);
    }
}
