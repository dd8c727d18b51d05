/*
 * Builds, once at class load, a table from ChallengeStatus ordinal to a case number from 1 to 3
 * for switches over that enum; ordinals without an entry stay 0.
 */
package com.albelix.v2.fitness.challenges;

import app.ui.challenge.ChallengeStatus;

public abstract class ChallengeStatusMapping {
    // Maps each ChallengeStatus ordinal to its switch case number.
    public static final int[] $SwitchMap$wj$ChallengeStatus;

    static {
        int[] mapping = new int[ChallengeStatus.values().length];
        // Each lookup has its own try block, so a missing constant skips only its own entry
        // instead of failing class initialization.
        try {
            mapping[ChallengeStatus.UPCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChallengeStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChallengeStatus.COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$wj$ChallengeStatus = mapping;
    }
}
