/*
 * Builds, once when the class loads, a table from each schedule button action type's ordinal to a
 * fixed label from 1 to 5, so code switching on an action type can look the label up by ordinal.
 */
package com.albelix.mfClass;

import com.albelix.mfClass.model.MFEventScheduleButtons;

// Maps schedule button action types to switch case labels.
public abstract class ScheduleButtonOrdinals {
    /**
     * Sized by the number of constants, so any ordinal is a valid index; constants not listed keep
     * the int default 0. Example: the slot at apiRequest's ordinal holds 2.
     */
    public static final int[] $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType = new int[MFEventScheduleButtons.ActionType.values().length];

    static {
        // Each entry has its own try, so a constant absent at run time skips only its own entry
        // and the rest are still filled.
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.eligibility.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.apiRequest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.appLink.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.deepLink.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.successAction.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
