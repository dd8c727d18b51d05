/*
 * Three placeholder screens that each show one fixed text label: Trending, Home or Badges. Each
 * function opens a restart group with its own key, draws the label when S returns true and
 * otherwise calls U, then closes the group. If a scope comes back, it registers a PreviewRenderer
 * built from i and a per-screen number (1, 3 and 2) so the runtime can run the function again.
 */
package app.navigation2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import com.albelix.v2.fitness.challengeDetail.PreviewRenderer;

public abstract class ScreenPlaceholders {

    public static final void TrendingScreen(Composer composer, final int i) {
        Composer composerStartRestartGroup = composer.startRestartGroup(-40134987);
        ComposerImpl composerImpl = (ComposerImpl) composerStartRestartGroup;
        // Unlike the bottom bar content, the second argument here is true for any nonzero i, and i
        // of 0 gives false.
        if (composerImpl.S(i & 1, i != 0)) {
            int unusedBits = b0_2.a;
            TextKt.Text_Nvy7gAk("Trending Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.U();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        // endRestartGroup can return null, and then no scope is registered and nothing is set up
        // to rerun this function.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PreviewRenderer(i, 1));
        }
    }

    public static final void HomeScreen(Composer composer, final int i) {
        Composer composerStartRestartGroup = composer.startRestartGroup(1613571823);
        ComposerImpl composerImpl = (ComposerImpl) composerStartRestartGroup;
        if (composerImpl.S(i & 1, i != 0)) {
            int unusedBits = b0_2.a;
            TextKt.Text_Nvy7gAk("Home Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.U();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // Home uses 3 and Badges below uses 2, so the numbers don't follow the order of the
            // functions in this file.
            endRestartGroup.updateScope(new PreviewRenderer(i, 3));
        }
    }

    public static final void BadgesScreen(Composer composer, final int i) {
        Composer composerStartRestartGroup = composer.startRestartGroup(-1151475840);
        ComposerImpl composerImpl = (ComposerImpl) composerStartRestartGroup;
        if (composerImpl.S(i & 1, i != 0)) {
            int unusedBits = b0_2.a;
            TextKt.Text_Nvy7gAk("Badges Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.U();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PreviewRenderer(i, 2));
        }
    }
}
