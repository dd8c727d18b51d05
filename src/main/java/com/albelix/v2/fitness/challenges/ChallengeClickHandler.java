/*
 * Zero-argument click callback that forwards the captured challenge's id to the captured
 * Function1; ChallengeListItemRenderer creates one per list item and keeps it remembered between
 * recompositions.
 */
package com.albelix.v2.fitness.challenges;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import challenge2.ChallengeItem;

public final class ChallengeClickHandler implements Function0 {
    public final int variant;
    public final Function1 onChallengeClick;
    public final ChallengeItem challenge;

    public ChallengeClickHandler(Function1 onChallengeClick, ChallengeItem challenge, int variant) {
        this.variant = variant;
        this.onChallengeClick = onChallengeClick;
        this.challenge = challenge;
    }

    @Override
    public final Object invoke() {
        // Both variants call onChallengeClick with challenge.getId(), so variant does not change
        // the result.
        switch (this.variant) {
            case 0:
                this.onChallengeClick.invoke(this.challenge.getId());
                return Unit.INSTANCE;
            default:
                this.onChallengeClick.invoke(this.challenge.getId());
                return Unit.INSTANCE;
        }
    }
}
