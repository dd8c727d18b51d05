package com.albelix.module;


/**
 * The member's agreements.
 */
public class AgreementsModule extends Module {
    public AgreementsModule() {
        super(ModuleType.AGREEMENTS);
    }
}
