/*
 * Function2 taking a composer and a flags value that re-invokes one of two composables with
 * arguments captured at construction. Action 0 invokes a context menu item, and any other action
 * invokes a navigation bar. Each constructor fixes action and stores its arguments in shared
 * Object fields, which invoke casts back according to action. The incoming flags value is only
 * unboxed and its value is not used. The composable receives updateChangedFlags(changed | 1) and
 * the stored defaults instead.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import core.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

import app.mfa.navigation.MfaNavigationBarKt;

public final class ComposableItemLambda implements Function2 {
    public final int action;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean flag;
    /**
     * Holds the label for action 0 and the background for the other action.
     */
    public final Object holder;
    /**
     * Holds the colors for action 0 and the first content for the other action.
     */
    public final Object extra;
    /**
     * Holds the leading icon for action 0 and the second content for the other action.
     */
    public final Function content;
    /**
     * Both branches force bit 0 on before updateChangedFlags, e.g. a changed value of 6 is passed
     * in as 7.
     */
    public final int changed;
    public final int defaults;

    /**
     * Sets action 1, which routes invoke to the navigation bar branch.
     */
    public ComposableItemLambda(Function0 onClick, Modifier modifier, boolean flag, d1_2 background,
            Function2 firstContent, Function2 secondContent, int changed, int defaults) {
        this.action = 1;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flag = flag;
        this.holder = background;
        this.extra = firstContent;
        this.content = secondContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.action) {
            case 0:
                {
                    String label = (String) this.holder;
                    ContextMenuColors colors = (ContextMenuColors) this.extra;
                    Function3 leadingIcon = (Function3) this.content;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ContextMenuUi.ContextMenuItem(label, this.flag, colors, this.modifier, leadingIcon, this.onClick,
                            composer, flags, this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1_2 background = (d1_2) this.holder;
                    Function2 firstContent = (Function2) this.extra;
                    Function2 secondContent = (Function2) this.content;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    MfaNavigationBarKt.MFANavigationBar__trzp_w(this.onClick, this.modifier, this.flag, background,
                            firstContent, secondContent, composer, flags, this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets action 0 for the menu item branch; invoke passes these values back in the same order
     * they arrive here.
     */
    public ComposableItemLambda(String label, boolean flag, ContextMenuColors colors, Modifier modifier,
            Function3 leadingIcon, Function0 onClick, int changed, int defaults) {
        this.action = 0;
        this.holder = label;
        this.flag = flag;
        this.extra = colors;
        this.modifier = modifier;
        this.content = leadingIcon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }
}
