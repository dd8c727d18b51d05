/*
 * Builds a table, once at class load, indexed by ButtonStyle ordinal that maps Primary to 1 and
 * Secondary to 2. Any other constant keeps 0, and a constant missing at run time is skipped
 * because its NoSuchFieldError is caught.
 */
package com.albelix.v2.sessions.ui.subviews;

import com.albelix.v2.sessions.viewmodel.ButtonStyle;

// Maps enum ordinals to switch case labels.
public abstract class ButtonStyleWhenMappings {
    public static final int[] $SwitchMap$com$albelix$v2$sessions$viewmodel$ButtonStyle;

    static {
        int[] mapping = new int[ButtonStyle.values().length];
        try {
            mapping[ButtonStyle.Primary.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ButtonStyle.Secondary.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$albelix$v2$sessions$viewmodel$ButtonStyle = mapping;
    }
}
