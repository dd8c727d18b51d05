/*
 * Singleton composable body that, given the ContextMenuColors, emits one Box whose modifier
 * combines ContentBoxDimens.verticalPadding, full width, ContentBoxDimens.height and iconColor.
 */
package app.ui.composables;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.z_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.ui.lambdas.BoxMeasurePolicies;

public final class ContentBoxLambda implements kotlin.jvm.functions.Function3 {
    public static final ContentBoxLambda INSTANCE = new ContentBoxLambda();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int flags = ((Number) obj3).intValue();
        // When neither bit 2 nor bit 4 of flags is set, the state of the colors argument is
        // unknown, so the composer is asked and 4 is recorded if it changed, else 2.
        if ((flags & 6) == 0) {
            flags |= composer.changed(contextMenuColors) ? 4 : 2;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The second argument is false only when flags & 19 equals 18; when S returns false, U
        // runs instead of emitting the Box.
        if (composerImpl.S(flags & 1, (flags & 19) != 18)) {
            int i = b0_2.a;
            Modifier.Companion companion = Modifier.Companion;
            ContentBoxDimens.INSTANCE.getClass();
            BoxMeasurePolicies.Box(z_2.a(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(androidx.compose.foundation.layout.f_2.c(companion, 0.0f, ContentBoxDimens.verticalPadding, 1), 1.0f), ContentBoxDimens.height), contextMenuColors.iconColor), composerImpl, 0);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
