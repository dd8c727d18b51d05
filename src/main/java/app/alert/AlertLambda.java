/*
 * Holds an alert call that Compose can run again later. One constructor stores the typed arguments
 * of StyledMFAAlert, and the other stores a ComposableLambda with the same kind of arguments as
 * plain objects. The constructor used fixes switchIndex, and invoke reads it to decide which
 * target gets the stored fields along with the composer it is given. Every field is final, so each
 * replay repeats the same arguments.
 */
package app.alert;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import composable.ComposableLambda;

import kotlin.Unit;

/**
 * Invoke lambda for alert functions.
 *
 * <p>The switch selects between two behaviors:
 * <ul>
 *   <li>case 0: styled MFAAlert lambda (typed parameters with MfaAlertStyle)
 *   <li>otherwise: composable lambda invoked with the stored arguments
 * </ul>
 */
public final class AlertLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Only the constructors set this: the typed one sets 0 and the ComposableLambda one sets 1.
     * invoke sends any non-zero value down the composable path.
     */
    public final int switchIndex;

    public final Object confirmText;
    public final Object dismissText;
    public final Object primaryStyle;
    public final Object secondaryStyle;
    public final Object style;

    /**
     * Declared as Function2, but holds a ComposableLambda when switchIndex is 1, which the default
     * branch casts back to.
     */
    public final kotlin.jvm.functions.Function2 content;
    public final Object title;
    public final Object text;
    public final Object onConfirm;
    public final Object onDismiss;
    public final Object extraAction;
    public final Object modifier;

    // Shared flags
    public final int flags;
    /**
     * Second changed-flags word, passed through updateChangedFlags on both paths. flags is the
     * first word.
     */
    public final int flags2;

    // Styled alert constructor
    public AlertLambda(
            kotlin.jvm.functions.Function2 content,
            String title,
            String text,
            String confirmText,
            kotlin.jvm.functions.Function0 onConfirm,
            String dismissText,
            kotlin.jvm.functions.Function0 onDismiss,
            MfaAlertStyle style,
            AlertButtonStyle primaryStyle,
            AlertButtonStyle secondaryStyle,
            Modifier modifier,
            kotlin.jvm.functions.Function0 onExtra,
            int flags,
            int flags2) {
        // Each Object field below keeps its declared parameter type, so the casts in case 0 cannot
        // fail for instances built by this constructor.
        this.switchIndex = 0;
        this.content = content;
        this.title = title;
        this.text = text;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
        this.dismissText = dismissText;
        this.onDismiss = onDismiss;
        this.style = style;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.modifier = modifier;
        this.extraAction = onExtra;
        this.flags = flags;
        this.flags2 = flags2;
    }

    // Composable lambda constructor
    public AlertLambda(
            ComposableLambda content,
            Object title,
            Object text,
            Object confirmText,
            Object dismissText,
            Object onConfirm,
            Object onDismiss,
            Object extraAction,
            Object style,
            Object primaryStyle,
            Object secondaryStyle,
            Object modifier,
            int flags,
            int flags2) {
        // Stores the same fields in the same slots, but checks no types at construction. invoke
        // hands them to the lambda without casts.
        this.switchIndex = 1;
        this.content = content;
        this.title = title;
        this.text = text;
        this.confirmText = confirmText;
        this.dismissText = dismissText;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.extraAction = extraAction;
        this.style = style;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.modifier = modifier;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object intChanged) {
        switch (switchIndex) {
            // Here bit 1 is set on flags before updateChangedFlags, while the default branch sets
            // it on the result afterwards. For example, flags 0 becomes updateChangedFlags(1) here
            // but updateChangedFlags(0) | 1 below.
            case 0:
                // Styled MFAAlert call
                MfaAlertKt.StyledMFAAlert(
                        content,
                        (String) title,
                        (String) text,
                        (String) confirmText,
                        (kotlin.jvm.functions.Function0) onConfirm,
                        (String) dismissText,
                        (kotlin.jvm.functions.Function0) onDismiss,
                        (MfaAlertStyle) style,
                        (AlertButtonStyle) primaryStyle,
                        (AlertButtonStyle) secondaryStyle,
                        (Modifier) modifier,
                        (kotlin.jvm.functions.Function0) extraAction,
                        (androidx.compose.runtime.Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1),
                        RecomposeScopeImplKt.updateChangedFlags(flags2));
                return Unit.INSTANCE;
            // Arguments follow the second constructor's order, which differs from the typed call:
            // dismissText comes before onConfirm, and extraAction comes before style, not after
            // modifier.
            default:
                // Composable lambda call
                ((ComposableLambda) content).invoke(
                        title,
                        text,
                        confirmText,
                        dismissText,
                        onConfirm,
                        onDismiss,
                        extraAction,
                        style,
                        primaryStyle,
                        secondaryStyle,
                        modifier,
                        (androidx.compose.runtime.Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags) | 1,
                        RecomposeScopeImplKt.updateChangedFlags(flags2));
                return Unit.INSTANCE;
        }
    }
}
