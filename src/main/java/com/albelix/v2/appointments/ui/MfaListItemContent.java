/*
 * Lazy-list item lambda that turns a row index into a card. It merges the caller's change flags
 * with its own checks on the item scope and the index, and decides from the result whether to run
 * or skip the row. When the row runs, it fetches the entry, remembers a click lambda keyed on the
 * callback and the entry, and passes the name, the lambda and three colors to the card. The two
 * branches differ only in entry type and group key.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import model.AppointmentType;
import app.welvanor.WelvaNorServiceItem;
import app.mfa.ui.MFAListCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Row content for a lazy list. Kind 0 expects items to hold AppointmentType entries, any other
 * kind WelvaNorServiceItem entries. Both render an MFA list card that reports the tapped item
 * through onItemSelected.
 */
public final class MfaListItemContent implements Function4 {

    /**
     * The three colors go to the card in the order tint, content, border, and every row in the
     * list shares them.
     */
    public final long borderColor;
    public final long contentColor;
    /**
     * Read by index on each invocation, so it needs more than index entries, all of the type that
     * matches kind.
     */
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 onItemSelected;
    public final long tintColor;
    public final int kind;

    public MfaListItemContent(ArrayList items, kotlin.jvm.functions.Function1 onItemSelected, long tintColor, long contentColor, long borderColor, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItemSelected = onItemSelected;
        this.tintColor = tintColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
    }

    @Override
    public final Object invoke(Object itemScope, Object indexValue, Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0:
                LazyItemScope item = (LazyItemScope) itemScope;
                int index = ((Number) indexValue).intValue();
                Composer composer = (Composer) composerValue;
                int changedFlags = ((Number) changedValue).intValue();
                // dirty starts as the caller's flags and gains bits for any parameter the caller
                // left unclassified.
                int dirty = changedFlags;
                // Mask 6 covers the item scope. If the caller left it 0, the scope is compared
                // here, adding 4 when it changed and 2 when it did not.
                if ((changedFlags & 6) == 0) {
                    dirty |= composer.changed(item) ? 4 : 2;
                }
                // Mask 48 covers the index: 32 when it changed, 16 when it did not. Caller flags 0
                // with the same scope and a new index give dirty 2 | 32 = 34.
                if ((changedFlags & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // A masked value of 146 means nothing relevant changed, so the row is skipped via
                // skipToGroupEnd(). Bit 0 forces execution regardless.
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    // An index past the end throws here, before any group is opened. An entry of
                    // the wrong type fails this cast.
                    final AppointmentType appointmentType = (AppointmentType) this.items.get(index);
                    // Each branch uses its own fixed key, so values remembered in one branch never
                    // sit in the other branch's group.
                    composer.startReplaceGroup(1191103313);
                    final String displayName = appointmentType.getDisplayName();
                    // The non-short-circuit | runs both comparisons on every pass, which keeps the
                    // composer's recorded values in step.
                    final boolean changed = composer.changed(this.onItemSelected) | composer.changed(appointmentType);
                    Object rememberedValue = composer.rememberedValue();
                    // A new click lambda is built when the callback or the entry changed, or on
                    // first composition when nothing is stored yet. Otherwise the stored instance
                    // is reused, and the card receives the same lambda.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // The click reports the row's item.
                        final kotlin.jvm.functions.Function1 onSelected = this.onItemSelected;
                        rememberedValue = (Function0) () -> onSelected.invoke(appointmentType);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The last two arguments are 0 changed flags and default mask 4. Bit 2 of that
                    // mask leaves the third parameter, passed as null, at its default.
                    MFAListCardKt.MFAListCard_oYZfOzg(displayName, (Function0) rememberedValue, null, this.tintColor, this.contentColor, this.borderColor, composer, 0, 4);
                    // Closes the group opened above; each start must be matched by exactly one end.
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope item2 = (LazyItemScope) itemScope;
                int index2 = ((Number) indexValue).intValue();
                Composer composer2 = (Composer) composerValue;
                int changedFlags2 = ((Number) changedValue).intValue();
                int dirty2 = changedFlags2;
                if ((changedFlags2 & 6) == 0) {
                    dirty2 |= composer2.changed(item2) ? 4 : 2;
                }
                if ((changedFlags2 & 48) == 0) {
                    dirty2 |= composer2.changed(index2) ? 32 : 16;
                }
                // Same skip test, remember logic and card call as kind 0, but with
                // WelvaNorServiceItem entries and a different group key.
                if (composer2.shouldExecute((dirty2 & 147) != 146, dirty2 & 1)) {
                    final WelvaNorServiceItem welvaNorServiceItem = (WelvaNorServiceItem) this.items.get(index2);
                    composer2.startReplaceGroup(43147076);
                    final String displayName2 = welvaNorServiceItem.getDisplayName();
                    final boolean changed2 = composer2.changed(this.onItemSelected) | composer2.changed(welvaNorServiceItem);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        final kotlin.jvm.functions.Function1 onSelected2 = this.onItemSelected;
                        rememberedValue2 = (Function0) () -> onSelected2.invoke(welvaNorServiceItem);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    MFAListCardKt.MFAListCard_oYZfOzg(displayName2, (Function0) rememberedValue2, null, this.tintColor, this.contentColor, this.borderColor, composer2, 0, 4);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
