package com.albelix.module;


/**
 * The membership card.
 */
@org.parceler.Parcel
public class MembershipCardModule extends Module {
    public MembershipCardModule() {
        super(ModuleType.MEMBERSHIP_CARD);
    }
}
