/*
 * Adds nothing to Module beyond its ModuleType.AGREEMENTS tag.
 */
package com.albelix.module;


/**
 * The member's agreements.
 */
@org.parceler.Parcel
public class AgreementsModule extends Module {
    public AgreementsModule() {
        super(ModuleType.AGREEMENTS);
    }
}
