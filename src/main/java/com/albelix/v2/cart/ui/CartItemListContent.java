/*
 * Renders one row of a lazy list for three kinds of list, picked by index: cart items, booking
 * cards and participant rows. Each call receives the item scope, the item position, the Composer
 * and the changed-flags integer, merges them into a dirty value and, when S accepts it, reads the
 * element at that position from items and draws it; otherwise it calls U. For cart items and
 * booking cards it builds click callbacks only when the element allows them, remembering each in
 * the composition so it is rebuilt only when its inputs change. What primaryValue and
 * secondaryValue hold depends on index.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.x0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;

import bookings.BookingCard;
import bookings.BookingType;

import app.cart.CartItemModel;

import com.albelix.v2.cart.viewmodel.CartScreenActions;
import com.albelix.v2.mybookings.ui.BookingTypeSwitchMap;
import com.albelix.v2.mybookings.ui.MyBookingsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

import sj.Participant;

import app.challenge.participants.ParticipantsComposablesKt;

import app.theme.ThemePalette;

/**
 * Arguments are untyped, so a non-LazyItemScope scope, a non-Number position or changed value, or
 * a composer that is not a ComposerImpl fails with ClassCastException at its cast.
 */
public final class CartItemListContent implements Function4 {
    /**
     * 0 selects cart items, 1 booking cards, and any other value participants.
     */
    public final int index;
    /**
     * Positions go straight to items.get, so the list must hold more than position elements, each
     * of the type the chosen variant casts to.
     */
    public final List items;
    /**
     * For index 0 a CartScreenActions, for 1 a Function1 card click handler that may be null,
     * otherwise a String passed to ParticipantRow.
     */
    public final Object primaryValue;
    /**
     * A ThemePalette for indices 0 and 1, otherwise a second String passed to ParticipantRow.
     */
    public final Object secondaryValue;

    public CartItemListContent(List items, Object primaryValue, Object secondaryValue, int index) {
        this.index = index;
        this.items = items;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        int index = this.index;
        // Stays null unless a branch below finds the element clickable, so by default the row gets
        // no click callback.
        Function0 itemClick = null;
        Object secondaryValue = this.secondaryValue;
        Object primaryValue = this.primaryValue;
        List items = this.items;
        // 16 and 2 are ORed in when f(position) or composer.changed(itemScope) is false; a true
        // result gives 32 or 4 instead.
        int indexSameFlag = 16;
        int scopeSameFlag = 2;
        // Starts at 1 and is cleared only in the booking-card branch when the card fails a
        // clickability check.
        int canClick = 1;
        switch (index) {
            case 0:
                {
                    LazyItemScope itemScope = (LazyItemScope) o;
                    int position = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    CartScreenActions actions = (CartScreenActions) primaryValue;
                    int dirty;
                    // When bits 0x6 of changed are already nonzero they describe the scope and are
                    // kept; only when they are zero is the scope checked here.
                    if ((changed & 6) == 0) {
                        dirty = changed | (composer.changed(itemScope) ? 4 : scopeSameFlag);
                    } else {
                        dirty = changed;
                    }
                    // Likewise bits 0x30 describe the position; dirty already holds changed at
                    // this point, so the OR keeps every earlier bit.
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).f(position) ? 32 : indexSameFlag;
                    }
                    // 0x93 keeps bits 0x80, 0x10, 0x2 and 0x1, and the result is 146 only when the
                    // first three are set and 0x1 is clear. Example: changed 0x80 with scope and
                    // position unchanged gives 128|2|16 = 146, so shouldRender is false; changed 0
                    // gives 18, so it is true.
                    boolean shouldRender = (dirty & 0x93) != 146;
                    int forceFlag = dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Drawing happens only when S returns true for the low bit of dirty and
                    // shouldRender; otherwise U is called and nothing is drawn for this position.
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        CartItemModel item = (CartItemModel) items.get(position);
                        composerImpl.a0(-1065114719);
                        Function0 removeClick;
                        // An item with no remove action gets no remove callback, and CartItemRow
                        // receives null.
                        if (item.getRemoveAction() == null) {
                            composerImpl.a0(-1065013878);
                            composerImpl.t(false);
                            removeClick = null;
                        } else {
                            composerImpl.a0(-1065013877);
                            // changedInstance on actions and item decides whether the remembered
                            // callback is stale; an Empty slot on first composition also forces a
                            // new one, so one remove callback serves each actions and item pair.
                            boolean invalid = composerImpl.changedInstance(actions) | composerImpl.changedInstance(item);
                            Object remembered = composerImpl.rememberedValue();
                            if (invalid || remembered == Composer.Companion.getEmpty()) {
                                remembered = new BookingItemClickAction(actions, item, 0);
                                composerImpl.updateRememberedValue(remembered);
                            }
                            removeClick = (Function0) remembered;
                            composerImpl.t(false);
                        }
                        String detailNavigationItemId;
                        // A row click is offered only for clickable items whose detail navigation
                        // id is present and not blank; an id of only spaces leaves the row
                        // unclickable.
                        if (item.isClickable && (detailNavigationItemId = item.getDetailNavigationItemId()) != null
                                && !StringsKt.isBlank(detailNavigationItemId)) {
                            composerImpl.a0(-1064743898);
                            boolean invalid = composerImpl.changedInstance(actions) | composerImpl.changedInstance(item);
                            Object remembered = composerImpl.rememberedValue();
                            if (invalid || remembered == Composer.Companion.getEmpty()) {
                                remembered = new BookingItemClickAction(actions, item, 1);
                                composerImpl.updateRememberedValue(remembered);
                            }
                            itemClick = (Function0) remembered;
                            composerImpl.t(false);
                        } else {
                            composerImpl.a0(-1064634685);
                            composerImpl.t(false);
                        }
                        // The palette comes from secondaryValue, so index 0 needs a ThemePalette
                        // there or the cast fails.
                        CartScreenKt.CartItemRow(item, removeClick, itemClick, (ThemePalette) secondaryValue,
                                composerImpl, 0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    LazyItemScope itemScope = (LazyItemScope) o;
                    int position = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (composer.changed(itemScope) ? 4 : scopeSameFlag);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).f(position) ? 32 : indexSameFlag;
                    }
                    boolean shouldRender = (dirty & 0x93) != 146;
                    int forceFlag = dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        BookingCard card = (BookingCard) items.get(position);
                        composerImpl.a0(713496231);
                        // A null handler in primaryValue leaves every card in this list
                        // unclickable.
                        Function1 onCardClick = (Function1) primaryValue;
                        if (onCardClick != null) {
                            if (card.isClickable) {
                                // A null booking type gives -1, not 1, from the lookup, so such
                                // cards need only a non-blank session event id to be clickable.
                                BookingType bookingType = card.getBookingType();
                                // the first mapped booking type needs the full appointment data to be opened
                                if ((((bookingType == null ? -1
                                        : BookingTypeSwitchMap.$SwitchMap$bookings$BookingType[bookingType.ordinal()]) == 1
                                        ? !StringsKt.isBlank(card.getId()) && !StringsKt.isBlank(card.getSessionEventId())
                                        && !StringsKt.isBlank(card.getAppointmentStartTime())
                                        && !StringsKt.isBlank(card.getAppointmentEndTime())
                                        : !StringsKt.isBlank(card.getSessionEventId())) ? 1 : 0) == 0) {
                                    canClick = 0;
                                }
                            } else {
                                canClick = 0;
                            }
                            // canClick is 0 here when the card is marked not clickable or lacks
                            // the ids its type requires, and the handler is then dropped.
                            if (canClick == 0) {
                                onCardClick = null;
                            }
                        } else {
                            onCardClick = null;
                        }
                        if (onCardClick == null) {
                            composerImpl.a0(714052989);
                        } else {
                            composerImpl.a0(714052990);
                            // Uses changed rather than changedInstance, so the x0_2 callback is
                            // rebuilt when onCardClick or card no longer equals the remembered
                            // value, not only when a different instance arrives.
                            boolean invalid = composerImpl.changed(onCardClick) | composerImpl.changed(card);
                            Object remembered = composerImpl.rememberedValue();
                            if (invalid || remembered == Composer.Companion.getEmpty()) {
                                remembered = new x0_2(3, onCardClick, card);
                                composerImpl.updateRememberedValue(remembered);
                            }
                            itemClick = (Function0) remembered;
                        }
                        composerImpl.t(false);
                        // itemClick is null for unclickable cards, so BookingCardItem gets no
                        // click callback for them.
                        MyBookingsScreenKt.BookingCardItem(card, (ThemePalette) secondaryValue, itemClick,
                                composerImpl, 0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LazyItemScope itemScope = (LazyItemScope) o;
                    int position = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (composer.changed(itemScope) ? 4 : scopeSameFlag);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).f(position) ? 32 : indexSameFlag;
                    }
                    boolean shouldRender = (dirty & 0x93) != 146;
                    int forceFlag = dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.S(forceFlag, shouldRender)) {
                        int runtimeFlag = b0_2.a;
                        Participant participant = (Participant) items.get(position);
                        composerImpl.a0(-2122361495);
                        // Example: a participant with no rank at position 0 is shown with rank 1,
                        // while one with rank 5 shows 5 at any position.
                        Integer rank = participant.getRank();
                        // fall back to the list position when no rank is given
                        ParticipantsComposablesKt.ParticipantRow(true, rank != null ? rank.intValue() : position + 1,
                                participant, (String) primaryValue, (String) secondaryValue, composerImpl, 6, 0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
