/*
 * Draws a status icon inside Compose content for a given alert type, with one of three bodies
 * chosen by the index given at construction. Indexes 0 and 1 each pick an error, success or
 * warning drawable at 36 dp, tinted by that alert type's own tint. Any other index hands drawing
 * to the alert type's DefaultIcon. Every body first splits the packed int from the second argument
 * into two values and passes them to the composer's S, and draws only when S returns true;
 * otherwise it calls U. All bodies return Unit.
 */
package com.albelix.v2.sessionDetail;

import app.alert.AlertType;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;

import com.albelix.lambethcouncil.R;

import outlines.ComposerOutlines;

import kotlin.Unit;

// Draws the icon for an alert type; the variant is selected by index.
public final class StatusIconComposable implements en.e {
    /**
     * Selects the body in invoke: 0, 1, or any other value for the DefaultIcon path; set once in
     * the constructor.
     */
    public final int index;
    /**
     * Alert type whose icon is drawn; on indexes 0 and 1 it must be Error, Success or Warning, or
     * the default branch throws.
     */
    public final AlertType status;

    public StatusIconComposable(final AlertType status, final int index) {
        this.index = index;
        this.status = status;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.index) {
            case 0: {
                final Composer anHead = (Composer) arg0;
                final int intValue = (Integer) arg1;
                // Looks at bits 0 and 1 of the packed int: the flag is false only when they read
                // exactly 2, so 2 (binary 10) gives false while 3 and 0 give true.
                boolean parametersChanged = (intValue & 3) != 2;
                // Only the lowest bit is passed on, so 3 gives 1 and 2 gives 0.
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) anHead;
                // The icon is drawn only when S returns true for these two values; otherwise the
                // else branch calls U.
                if (composerImpl.S(flags, parametersChanged)) {
                    int runtimeMarker = b0_2.a;
                    // Switching on a null status throws a NullPointerException before any branch
                    // runs.
                    switch (this.status) {
                        case Error: {
                            // Every branch calls a0 with its own distinct number before drawing
                            // and t(false) after it, in that order, so the three variants never
                            // pass the same number.
                            composerImpl.a0(-15274214);
                            // Fixed 36 dp size shared by all three icons.
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            // Passes null as the content description, so the icon has no
                            // accessibility text; the tint comes from the same AlertType constant
                            // the branch matched.
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_v2_error, composerImpl, 6), null,
                                    size, AlertType.Error.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        case Success: {
                            composerImpl.a0(-14959564);
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_fitness_tick, composerImpl, 6), null,
                                    size, AlertType.Success.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        case Warning: {
                            composerImpl.a0(-15590538);
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_v2_warning, composerImpl, 6), null,
                                    size, AlertType.Warning.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        default:
                            // An AlertType other than the three handled ones lands here and throws
                            // the exception built by unmatchedBranch.
                            throw ComposerOutlines.unmatchedBranch(composerImpl, 692232598, false);
                    }
                } else {
                    // Runs when S returned false; no icon is emitted in this pass.
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            // Same drawing as index 0, differing only in the numbers passed to a0 and
            // unmatchedBranch, so the two bodies never pass the same number.
            case 1: {
                final Composer anHead = (Composer) arg0;
                final int intValue = (Integer) arg1;
                boolean parametersChanged = (intValue & 3) != 2;
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) anHead;
                if (composerImpl.S(flags, parametersChanged)) {
                    int runtimeMarker = b0_2.a;
                    switch (this.status) {
                        case Error: {
                            composerImpl.a0(-1901542713);
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_v2_error, composerImpl, 6), null,
                                    size, AlertType.Error.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        case Success: {
                            composerImpl.a0(-1901228063);
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_fitness_tick, composerImpl, 6), null,
                                    size, AlertType.Success.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        case Warning: {
                            composerImpl.a0(-1901859037);
                            final Modifier size = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
                            IconKt.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_v2_warning, composerImpl, 6), null,
                                    size, AlertType.Warning.iconTint_WaAFU9c(composerImpl, 6), composerImpl, 432, 0);
                            composerImpl.t(false);
                            break;
                        }
                        default:
                            throw ComposerOutlines.unmatchedBranch(composerImpl, -1585372087, false);
                    }
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            // Uses the same bit check as the other bodies but draws through the alert type's own
            // DefaultIcon, so no unmatched-branch exception can arise here.
            default: {
                final Composer anHead = (Composer) arg0;
                final int intValue = (Integer) arg1;
                boolean parametersChanged = (intValue & 3) != 2;
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) anHead;
                if (composerImpl.S(flags, parametersChanged)) {
                    int runtimeMarker = b0_2.a;
                    this.status.DefaultIcon(null, composerImpl, 0, 1);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
