/*
 * Draws a snackbar host for a SnackbarHostState in the theme's colours, in two looks chosen by
 * index: a success look with a tick icon for 0 and any index other than 1, and an error look with
 * an error icon for 1. Each look takes its accent from the palette's secondary success or alert
 * colour, its container and content colours from SurfaceColors and ContentColors, and a dismiss
 * label from string resources, then hands them all to MFASnackbarHost_kXwM9vE. The two-argument
 * constructor always builds the error look.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.albelix.lambethcouncil.R;
import com.albelix.mfaui.snackbar_toast.SnackbarHostKt;

import contentcolors.ContentColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import surfacecolors.SurfaceColors;

import app.theme.ThemePalette;

public final class CartSnackbarContent implements Function2 {
    public final int index;
    public final SnackbarHostState hostState;
    public final ThemePalette palette;

    public CartSnackbarContent(SnackbarHostState hostState, ThemePalette palette, int index) {
        this.index = index;
        this.hostState = hostState;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        // fallback is never changed, so each shouldRender below reduces to (changed & 3) != 2.
        boolean fallback = false;
        ThemePalette palette = this.palette;
        switch (index) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Example: changed 2 gives shouldRender false, while 0, 1 or 3 give true; only
                    // the low bit reaches S as forceFlag.
                    boolean shouldRender = (changed & 3) != 2 ? true : fallback;
                    int forceFlag = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // When S returns false, U is called and no snackbar host is drawn on this
                    // pass.
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        // ColorKt.Color turns the palette's secondary success value into the long
                        // colour passed as the accent.
                        long accentColor = ColorKt.Color(palette.getSecondary().getSuccess());
                        long containerColor = SurfaceColors.surfaceColor(palette);
                        long contentColor = ContentColors.contentColor(palette);
                        // Read through the composer, so the label follows the string resources of
                        // the current configuration.
                        String dismissLabel = StringResources_androidKt.stringResource(R.string.dismiss, composerImpl, 6);
                        // The success look passes true and 2000L where the error look passes false
                        // and 0L, and uses the flag values 432 and 992 where the error look uses 0
                        // and 7136.
                        SnackbarHostKt.MFASnackbarHost_kXwM9vE(hostState, R.drawable.ic_fitness_tick,
                                accentColor, containerColor, contentColor, null, 0, 0, 0, 0, dismissLabel, true, 2000L,
                                composerImpl, 54, 432, 992);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRender = (changed & 3) != 2 ? true : fallback;
                    int forceFlag = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        long containerColor = SurfaceColors.surfaceColor(palette);
                        long contentColor = ContentColors.contentColor(palette);
                        // The alert colour takes the place of the success colour used by the other
                        // looks.
                        long accentColor = ColorKt.Color(palette.getSecondary().getAlert());
                        String dismissLabel = StringResources_androidKt.stringResource(R.string.dismiss, composerImpl, 6);
                        SnackbarHostKt.MFASnackbarHost_kXwM9vE(hostState, R.drawable.ic_v2_error, accentColor,
                                containerColor, contentColor, null, 0, 0, 0, 0, dismissLabel, false, 0L, composerImpl,
                                54, 0, 7136);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
            // Same as case 0, so any index other than 1 gives the success look.
            default:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    boolean shouldRender = (changed & 3) != 2 ? true : fallback;
                    int forceFlag = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        long accentColor = ColorKt.Color(palette.getSecondary().getSuccess());
                        long containerColor = SurfaceColors.surfaceColor(palette);
                        long contentColor = ContentColors.contentColor(palette);
                        String dismissLabel = StringResources_androidKt.stringResource(R.string.dismiss, composerImpl, 6);
                        SnackbarHostKt.MFASnackbarHost_kXwM9vE(hostState, R.drawable.ic_fitness_tick,
                                accentColor, containerColor, contentColor, null, 0, 0, 0, 0, dismissLabel, true, 2000L,
                                composerImpl, 54, 432, 992);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets index to 1 directly, so instances built this way always draw the error look; the
     * palette comes first here, unlike in the three-argument constructor.
     */
    public CartSnackbarContent(ThemePalette palette, SnackbarHostState hostState) {
        index = 1;
        this.palette = palette;
        this.hostState = hostState;
    }
}
