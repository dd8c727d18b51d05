/*
 * Wraps a click callback and one schedule button so that the pair can be passed where a
 * no-argument action is expected; invoking it calls onButtonClick with buttonItem and returns
 * Unit.
 */
package com.albelix.v2.sessionDetail.subviews;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import kotlin.Unit;

public final class ButtonActionHandler implements kotlin.jvm.functions.Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    public final kotlin.jvm.functions.Function1 onButtonClick;
    public final MFEventScheduleButtons buttonItem;

    public ButtonActionHandler(kotlin.jvm.functions.Function1 onButtonClick, MFEventScheduleButtons buttonItem, int classId) {
        this.classId = classId;
        this.onButtonClick = onButtonClick;
        this.buttonItem = buttonItem;
    }

    @Override
    public final Object invoke() {
        // The 0 case and every other classId make the same call, so the value of classId does not
        // change the outcome.
        switch (this.classId) {
            case 0:
                this.onButtonClick.invoke(this.buttonItem);
                return Unit.INSTANCE;
            default:
                this.onButtonClick.invoke(this.buttonItem);
                return Unit.INSTANCE;
        }
    }
}
