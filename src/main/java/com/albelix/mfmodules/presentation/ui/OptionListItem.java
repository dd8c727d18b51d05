/*
 * Draws one row of the club option list by index. It looks up the ClubItem in items and renders it
 * through ClubOptionRow with a selected flag and the onSelect callback. It then adds a horizontal
 * divider unless the item is the last entry of the selection's options. The list invokes it with a
 * scope value, the index, a composer and an int of flags.
 */
package com.albelix.mfmodules.presentation.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import clubs.ClubItem;
import clubs.ClubSelection;
import clubs.ClubType;

import java.util.List;

import kotlin.Unit;

public final class OptionListItem implements Function4 {
    /**
     * Indexed directly by p1, so every index passed in must be in range or get throws.
     */
    public final List items;
    /**
     * Compared by reference with each item's value to mark the selected row.
     */
    public final ClubType selectedValue;
    public final Function1 onSelect;
    public final ClubSelection selection;

    public OptionListItem(List items, ClubType selectedValue, Function1 function1, ClubSelection clubSelection) {
        this.items = items;
        this.selectedValue = selectedValue;
        this.onSelect = function1;
        this.selection = clubSelection;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        ComposerImpl composableLambdaImpl = (ComposerImpl) p2;

        int intValue = ((Number) p3).intValue();
        // When the caller left bits 2 and 4 empty, they are filled from whether p0 changed: 4 if
        // it did, 2 if not. Bits 16 and 32 are filled the same way from f applied to the index.
        if ((intValue & 6) == 0) {
            intValue |= composableLambdaImpl.changed(p0) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= composableLambdaImpl.f(((Number) p1).intValue()) ? 32 : 16;
        }
        boolean shouldCompose = true;
        // For example, p3 = 128 with p0 unchanged and f false gives 128|2|16 = 146, so
        // shouldCompose is false. With p3 = 0 the same inputs give 18, and the row is drawn.
        if ((intValue & 147) == 146) {
            shouldCompose = false;
        }

        int forceFlag = intValue & 1;
        if (composableLambdaImpl.S(forceFlag, shouldCompose)) 
        {

            int runtimeFlag = b0_2.a;
            ClubItem clubItem = (ClubItem) items.get(((Number) p1).intValue());

            composableLambdaImpl.a0(-1057035350);
            
            PushSettingsComposablesKt.ClubOptionRow(clubItem, selectedValue == clubItem.getValue(), onSelect, composableLambdaImpl, 0);
            // The check uses selection.getOptions(), not items, so both lists must end with the
            // same item for the last row to drop its divider. CollectionsKt.last throws
            // NoSuchElementException when the options list is empty.
            boolean areEqual = clubItem.equals(CollectionsKt.last(selection.getOptions()));

            // No divider after the last option.
            if (!areEqual) {

                composableLambdaImpl.a0(-1056807594);

                Modifier c = PaddingKt.c(Modifier.Companion, 16, 0.0F, 2);

                long d = Color.a(0.12f, MaterialTheme.INSTANCE.getColorScheme(composableLambdaImpl, 0).A);

                DividerKt.HorizontalDivider_9IZ8Weo(c, 0.0F, d, composableLambdaImpl, 6, 2);
            } else 
                composableLambdaImpl.a0(-1061244655);
            

            // The two t(false) calls balance the two a0 calls: the one opened before the row and
            // the one in whichever divider branch ran.
            composableLambdaImpl.t(false);
            composableLambdaImpl.t(false);

        } else 
            composableLambdaImpl.U();

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
