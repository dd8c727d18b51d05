/*
 * Calls one of ten preview composables, chosen by an index fixed at construction, so one Function2
 * class serves all of them. Each invocation passes the stored flags, with the lowest bit set,
 * through updateChangedFlags rather than using the Integer it is given.
 */
package com.albelix.v2.fitness.challengeDetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import app.navigation2.ScreenPlaceholders;

import kotlin.Unit;

import app.challenge.participants.ChallengeInfoCardKt;
import app.challenge.participants.ParticipantsCardKt;

import xj.DashedDividerComposables;

public final class PreviewRenderer implements Function2 {
    public final int previewIndex;
    public final int changedFlags;

    /**
     * Flags come first, then the index: new PreviewRenderer(0, 6) stores changedFlags 0 and
     * previewIndex 6.
     */
    public PreviewRenderer(int i2, int i3) {
        this.previewIndex = i3;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Indexes 0 through 8 each pick a named preview; any other value, including negatives or 9
        // and up, falls to the default branch.
        switch (this.previewIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer argument is only unboxed above, so a null throws and its value is
                // unused; bit 0 is set on the stored flags instead, so changedFlags 0 reaches
                // updateChangedFlags as 1 and 4 as 5.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChallengeDetailKt.ChallengeDetailScreenPreview(composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 1 to 3 render screen placeholders rather than challenge detail previews.
                ScreenPlaceholders.TrendingScreen(composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenPlaceholders.BadgesScreen(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenPlaceholders.HomeScreen(composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 4 and 5 preview parts of the challenge info card.
                ChallengeInfoCardKt.LabelValuePreview(composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                ChallengeInfoCardKt.ChallengeInfoCardPreview(composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 6 to 8 preview the participants card in its default, your-progress and
                // empty forms.
                ParticipantsCardKt.ParticipantsCardPreview(composer7, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                ParticipantsCardKt.ParticipantsCardYourProgressPreview(composer8, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                ParticipantsCardKt.ParticipantsCardEmptyPreview(composer9, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Reached for index 9 and for any out-of-range value, and renders the dashed
                // divider preview.
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                DashedDividerComposables.DashedDividerPreview(composer10, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
