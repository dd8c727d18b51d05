/*
 * Renders top-bar or button content for a stored title and callback, chosen by an integer. Case 0
 * builds a TopAppBar whose title slot is a TitleContent in plain-text mode and whose navigation
 * slot is a SpotBookingIconContent given the callback. Case 1 and the default both show the
 * navigation bar with the title, and case 2 draws the cart screen's primary button. Every case
 * except 2 gates its content on S, calling U otherwise.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.graphics.Color;

import app.mfa.navigation.MfaNavigationBarKt;

import com.albelix.v2.cart.ui.CartScreenKt;

import kotlin.Unit;

public final class TopBarContent implements en.e {
    // Selects which composable body invoke() renders.
    public final int Parent;
    public final String title;
    public final en.a_2 onNavigate;

    /**
     * Always selects case 2, the primary button; the value of i is never read.
     */
    public TopBarContent(int i, en.a_2 onNavigate, String title) {
        this.Parent = 2;
        this.title = title;
        this.onNavigate = onNavigate;
    }

    /**
     * Uses i as the case index; any value other than 0, 1 or 2 behaves exactly like 1.
     */
    public TopBarContent(String title, en.a_2 onNavigate, int i, byte ignored) {
        this.Parent = i;
        this.title = title;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean changed = false;
        int i = this.Parent;
        String title = this.title;
        en.a_2 onNavigate = this.onNavigate;
        switch (i) {
            case 0:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl barComposer = (ComposerImpl) ((Composer) p1);
                if (barComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    // Both nested lambdas are remembered in barComposer under fixed keys, so the
                    // title and icon content keep their identity across recompositions; 54 is the
                    // flag value given to each.
                    z0.b_2 titleLambda = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(767771059, true, new TitleContent(title, 0, (byte) 0), barComposer, 54);
                    // Only onNavigate reaches the icon content; the title is not passed to it.
                    z0.b_2 navigationIconLambda = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1162730767, true, new SpotBookingIconContent(0, onNavigate), barComposer, 54);
                    TopAppBarDefaults topAppBarDefaults = TopAppBarDefaults.INSTANCE;
                    Color.Companion.getClass();
                    long backgroundColor = Color.e;
                    long foregroundColor = Color.b;
                    // The same foreground colour fills two colour slots of topAppBarColors, and
                    // the bar receives only the title and navigation-icon slots; 390 and 186 are
                    // its flag values.
                    AppBarKt.TopAppBar_GHTll3U(titleLambda, null, navigationIconLambda, null, 0.0f, null, topAppBarDefaults.topAppBarColors_5tl4gsc(backgroundColor, 0L, foregroundColor, foregroundColor, 0L, 0L, barComposer, 3462, 50), null, barComposer, 390, 186);
                } else {
                    barComposer.U();
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl navigationComposer = (ComposerImpl) ((Composer) p1);
                if (navigationComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    // A null title is replaced by an empty string here, so MFANavigationBar never
                    // receives null from this class.
                    if (title == null) {
                        title = "";
                    }
                    MfaNavigationBarKt.MFANavigationBar_cE_mTA8(title, onNavigate, null, false, false, null, null, 0, navigationComposer, 0, 252);
                } else {
                    navigationComposer.U();
                }
                return Unit.INSTANCE;
            case 2:
                ((Integer) p2).intValue();
                // Case 2 does no changed check and forwards the title and onNavigate straight to
                // primaryButton with flag value 1.
                CartScreenKt.primaryButton(title, onNavigate, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl defaultComposer = (ComposerImpl) ((Composer) p1);
                if (defaultComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    // Mirrors case 1: null becomes an empty string and the same navigation bar
                    // call is made.
                    if (title == null) {
                        title = "";
                    }
                    MfaNavigationBarKt.MFANavigationBar_cE_mTA8(title, onNavigate, null, false, false, null, null, 0, defaultComposer, 0, 252);
                } else {
                    defaultComposer.U();
                }
                return Unit.INSTANCE;
        }
    }
}
