/*
 * Renders one challenge card for a lazy list item. Given the item scope, index, composer and
 * flags, it fills in change bits for the scope and index, decides whether to compose, looks up the
 * challenge at that index and draws a ChallengeCard with a remembered click handler. Both variants
 * follow this path and differ only in the group key, the handler variant and the arguments passed
 * to ChallengeCard.
 */
package com.albelix.v2.fitness.challenges;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import en.g_2;

import java.util.List;

import kotlin.Unit;

import challenge2.ChallengeItem;

import app.ui.challenge.ChallengeCardKt;

public final class ChallengeListItemRenderer implements g_2 {
    public final int variant;
    public final List challenges;
    public final Function1 onChallengeClick;

    public ChallengeListItemRenderer(Function1 function1, List list, int i) {
        this.variant = i;
        this.challenges = list;
        this.onChallengeClick = function1;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        // These values are ORed in when the scope or index is reported unchanged; 4 and 32 are
        // used when they changed.
        int unchangedIndexBit = 16;
        int unchangedScopeBit = 2;
        switch (this.variant) {
            case 0:
                LazyItemScope lazyScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();

                int bits;
                // The scope is checked only when the caller left the 2 and 4 bits clear: flags 0
                // with an unchanged scope gives bits 2.
                if ((flags & 6) == 0) {
                    bits = flags | (composer.changed(lazyScope) ? 4 : unchangedScopeBit);
                } else {
                    bits = flags;
                }

                // The index follows the same idea with the 16 and 32 bits: flags 0 with f(index)
                // false adds 16, so bits becomes 18.
                if ((flags & 0x30) == 0) {
                    bits |= ((ComposerImpl) composer).f(index) ? 32 : unchangedIndexBit;
                }

                // 0x93 keeps the values 1, 2, 16 and 128, and skipping needs exactly 146 (2, 16
                // and 128 set, 1 clear); with bits 18 the masked value is 18, so the item
                // composes.
                boolean shouldCompose = (bits & 0x93) != 146;
                int defaults = bits & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;

                if (composerImpl.S(defaults, shouldCompose)) {
                    int key = b0_2.a;
                    // Throws IndexOutOfBoundsException when index lies outside the list, so the
                    // list has to match the item count the lazy list was given.
                    ChallengeItem challenge = (ChallengeItem) this.challenges.get(index);

                    composerImpl.a0(1058264128);
                    // The non-short-circuit | makes changed run for both the callback and the
                    // challenge on every pass, so each value is checked and recorded.
                    boolean changedState = composerImpl.changed(this.onChallengeClick) | composerImpl.changed(challenge);
                    Object handler = composerImpl.rememberedValue();
                    // A new ChallengeClickHandler is built only when the callback or challenge
                    // changed or nothing is stored yet; otherwise the same instance is reused, so
                    // ChallengeCard gets a stable callback.
                    if (changedState || handler == Composer.Companion.getEmpty()) {
                        handler = new ChallengeClickHandler(this.onChallengeClick, challenge, 0);
                        composerImpl.updateRememberedValue(handler);
                    }

                    ChallengeCardKt.ChallengeCard(
                            challenge,
                            null,
                            (Function0) handler,
                            false,
                            composerImpl,
                            0,
                            10
                    );
                    composerImpl.t(false);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope lazyScope2 = (LazyItemScope) obj;
                int index2 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int flags2 = ((Number) obj4).intValue();

                int bits2;
                if ((flags2 & 6) == 0) {
                    bits2 = flags2 | (composer2.changed(lazyScope2) ? 4 : unchangedScopeBit);
                } else {
                    bits2 = flags2;
                }

                if ((flags2 & 0x30) == 0) {
                    bits2 |= ((ComposerImpl) composer2).f(index2) ? 32 : unchangedIndexBit;
                }

                boolean shouldCompose2 = (bits2 & 0x93) != 146;
                int defaults2 = bits2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;

                if (composerImpl2.S(defaults2, shouldCompose2)) {
                    int key = b0_2.a;
                    ChallengeItem challenge = (ChallengeItem) this.challenges.get(index2);

                    composerImpl2.a0(-395364581);
                    boolean changedState = composerImpl2.changed(this.onChallengeClick) | composerImpl2.changed(challenge);
                    Object handler = composerImpl2.rememberedValue();
                    if (changedState || handler == Composer.Companion.getEmpty()) {
                        handler = new ChallengeClickHandler(this.onChallengeClick, challenge, 1);
                        composerImpl2.updateRememberedValue(handler);
                    }

                    // Unlike variant 0, which passes false with 0 and 10, this passes true as the
                    // fourth argument with 3072 and 2.
                    ChallengeCardKt.ChallengeCard(
                            challenge,
                            null,
                            (Function0) handler,
                            true,
                            composerImpl2,
                            3072,
                            2
                    );
                    composerImpl2.t(false);
                } else {
                    composerImpl2.U();
                }

                return Unit.INSTANCE;
        }
    }
}
