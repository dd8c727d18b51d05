package com.albelix.v2.fitness.challenges;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import challenge2.ChallengeItem;

/**
 * Both variants do the same thing: pass the challenge id to the click callback.
 */
public final class ChallengeClickHandler implements Function0 {
    public final int variant;
    public final Function1 onChallengeClick;
    public final ChallengeItem challenge;

    public ChallengeClickHandler(Function1 function1, ChallengeItem challengeItem, int i) {
        this.variant = i;
        this.onChallengeClick = function1;
        this.challenge = challengeItem;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String id = this.challenge.getId();
                this.onChallengeClick.invoke(id);
                return Unit.INSTANCE;
            default:
                String id2 = this.challenge.getId();
                this.onChallengeClick.invoke(id2);
                return Unit.INSTANCE;
        }
    }
}
