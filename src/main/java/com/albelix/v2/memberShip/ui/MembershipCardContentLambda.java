/*
 * Holds the arguments of one MembershipCardContent call so the call can be run again later with a
 * Composer. invoke casts its first argument to Composer and unboxes its second as an Integer. It
 * then calls MembershipCardKt.MembershipCardContent__jt2gSs with the stored modifier, card, width,
 * height and flag masks.
 */
package com.albelix.v2.memberShip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.membership.MembershipCard;
import kotlin.Unit;

public final class MembershipCardContentLambda implements en.e {
    public final MembershipCard card;
    public final int changedFlags;
    public final int defaultFlags;
    public final float height;
    public final Modifier modifier;
    public final float width;

    public MembershipCardContentLambda(Modifier modifier, MembershipCard membershipCard, float width, float height, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.card = membershipCard;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // en.e
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The stored changed mask has its lowest bit set and goes through updateChangedFlags,
        // while the default mask is passed exactly as captured.
        MembershipCardKt.MembershipCardContent__jt2gSs(this.modifier, this.card, this.width, this.height, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
