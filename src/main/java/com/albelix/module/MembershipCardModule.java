package com.albelix.module;


/**
 * The membership card.
 */
public class MembershipCardModule extends Module {
    public MembershipCardModule() {
        super(ModuleType.MEMBERSHIP_CARD);
    }
}
