package content;

import androidx.compose.runtime.Composer;

import com.albelix.v2.login.ui.MagicLineLoginActivity;
import com.albelix.v2.login.ui.MagicLineLoginNavGraphKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The composable content that an activity sets with setContent. Kind 15: the one-time-code log in
 * of MagicLineLoginActivity (owner).
 */
public final class SetContentLambda implements Function2<Composer, Integer, Unit> {
    public final Object owner;
    public final int kind;

    public SetContentLambda(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Nothing of the content changed: the composer skips it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        MagicLineLoginNavGraphKt.MagicLineLoginScreen((MagicLineLoginActivity) owner, composer, 0);
        return Unit.INSTANCE;
    }
}
