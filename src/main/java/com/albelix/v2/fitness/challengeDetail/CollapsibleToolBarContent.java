/*
 * Composable content that draws the challenge detail toolbar: it captures a challenge, modifier,
 * elevation and back callback, and on invoke passes the challenge's title and recurring label with
 * them to CollapsibleToolBar, or calls U instead when S returns false.
 */
package com.albelix.v2.fitness.challengeDetail;

import androidx.compose.material3.qe_2;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import model.ChallengeDetailUi;

import app.challenge.participants.CollapsibleToolBarKt;

public final class CollapsibleToolBarContent implements Function2 {
    public final ChallengeDetailUi $challenge;
    public final Function0 $onNavigateBack;
    public final qe_2 $toolBarModifier;
    public final float $toolBarElevation;

    public CollapsibleToolBarContent(ChallengeDetailUi challengeDetailUi, qe_2 toolBarModifier, float f, Function0 callback) {
        this.$challenge = challengeDetailUi;
        this.$toolBarModifier = toolBarModifier;
        this.$toolBarElevation = f;
        this.$onNavigateBack = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Only the low two bits count here: changed = 2 gives false, while 0, 1 or 3 give true.
        boolean shouldCompose = (changed & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The lowest bit of changed and shouldCompose are both handed to S, and its result picks
        // the branch.
        if (composerImpl.S(changed & 1, shouldCompose)) {
            int key = b0_2.a;
            ChallengeDetailUi challengeDetailUi = this.$challenge;
            CollapsibleToolBarKt.CollapsibleToolBar__jt2gSs(challengeDetailUi.getTitle(), challengeDetailUi.getRecurringLabel(), this.$toolBarModifier, this.$toolBarElevation, this.$onNavigateBack, composerImpl, 0);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
