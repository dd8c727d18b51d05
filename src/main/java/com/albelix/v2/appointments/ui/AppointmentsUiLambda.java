/*
 * Restartable composable wrapper that calls one of three composables again with the arguments it
 * captured: kind 0 calls InfoRow with text, color and defaults, kind 1 calls IconLabel, and kind 2
 * calls a verification top app bar with a callback. Each constructor fixes the kind, so an
 * instance always calls the same target. The incoming flag argument is unboxed, but the flags
 * forwarded come from the captured changedBits.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.login.ui.VerificationComponents;
import app.login.profile.ProfileScreensKt;

import kotlin.Unit;

public final class AppointmentsUiLambda implements en.e {

    public final int changedBits;
    public final int defaults;
    /**
     * Holds a String for kinds 0 and 1 and a callback for kind 2. invoke casts it by kind, so it
     * has to match the constructor that set the kind.
     */
    public final Object payload;
    public final long color;
    public final int kind;

    /**
     * Sets kind 0; payload holds the row's text and defaults the caller's defaults mask.
     */
    public AppointmentsUiLambda(int changedBits, int defaults, long color, String text) {
        this.kind = 0;
        this.changedBits = changedBits;
        this.defaults = defaults;
        this.payload = text;
        this.color = color;
    }

    /**
     * Kind 2 constructor. defaults is fixed at 0 because the app bar call takes no defaults mask.
     */
    public AppointmentsUiLambda(long color, en.a_2 callback, int changedBits) {
        this.kind = 2;
        this.defaults = 0;
        this.color = color;
        this.payload = callback;
        this.changedBits = changedBits;
    }

    /**
     * Kind 1 constructor for an icon label. defaults is 0 because IconLabel is called without that
     * mask.
     */
    public AppointmentsUiLambda(int changedBits, String text, long color) {
        this.kind = 1;
        this.defaults = 0;
        this.payload = text;
        this.color = color;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                String displayTime = (String) this.payload;
                // Setting bit 0 forces the callee to run; the defaults mask is handed on as given.
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AppointmentDetailScreenKt.InfoRow(displayTime, this.color, composer, updatedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                String labelText = (String) this.payload;
                // As in kind 0, bit 0 is added before updating, so changedBits 6 becomes 7.
                final int labelFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ProfileScreensKt.IconLabel(labelText, this.color, composer, labelFlags);
                return Unit.INSTANCE;
            default:
                // The constructors only ever set kinds 0, 1 or 2, so this branch serves kind 2 and
                // the cast to the callback type matches.
                en.a_2 callback = (en.a_2) this.payload;
                final int barFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                VerificationComponents.VerificationTopAppBar_Iv8Zu3U(this.color, callback, composer, barFlags);
                return Unit.INSTANCE;
        }
    }
}
