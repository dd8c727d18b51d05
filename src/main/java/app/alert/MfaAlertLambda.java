/*
 * Holds a call to MfaAlertKt.MFAAlert that Compose can run again. The constructor stores every
 * argument, and invoke passes them back in the same order with the composer it receives. All
 * fields are final, so each replay uses the values from the original call.
 */
package app.alert;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Lambda wrapper for the MFAAlert composable.
 */
public final class MfaAlertLambda implements kotlin.jvm.functions.Function2 {

    public final AlertType alertType;
    public final Modifier modifier;
    public final String title;
    public final String message;
    public final String confirmText;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final String dismissText;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function0 onExtra;
    /**
     * First changed-flags word. invoke sets bit 1 on it and passes it through updateChangedFlags.
     */
    public final int flags;
    /**
     * Second changed-flags word, forwarded as is. AlertLambda, by contrast, also runs its second
     * word through updateChangedFlags.
     */
    public final int flags2;

    public MfaAlertLambda(
            AlertType alertType,
            Modifier modifier,
            String title,
            String message,
            String confirmText,
            kotlin.jvm.functions.Function0 onConfirm,
            String dismissText,
            kotlin.jvm.functions.Function0 onDismiss,
            kotlin.jvm.functions.Function2 content,
            kotlin.jvm.functions.Function0 onExtra,
            int flags,
            int flags2) {
        this.alertType = alertType;
        this.modifier = modifier;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
        this.dismissText = dismissText;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onExtra = onExtra;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object intChanged) {
        // Delegate to the main MFAAlert function
        MfaAlertKt.MFAAlert(
                alertType,
                modifier,
                title,
                message,
                confirmText,
                onConfirm,
                dismissText,
                onDismiss,
                content,
                onExtra,
                (androidx.compose.runtime.Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                flags2);
        // Returns Unit.INSTANCE because Function2 must produce a value.
        return Unit.INSTANCE;
    }
}
