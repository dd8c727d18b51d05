/*
 * Maps each ActionType constant's ordinal to a fixed case number from 1 to 6, so a switch over the
 * enum does not depend on the order of its constants. Each assignment has its own try block. A
 * constant that is absent at run time raises NoSuchFieldError, which leaves only its slot unset
 * and lets the other entries still be filled.
 */
package com.albelix.mfClass;

import com.albelix.mfClass.model.MFEventScheduleButtons;

// Ordinal lookup table for switches over MFEventScheduleButtons.ActionType.
public abstract class EventButtonTypeMapping {
    /**
     * Sized to the enum's constant count. A slot never assigned stays 0, which matches no case in
     * a switch and so reaches its default branch.
     */
    public static final int[] $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType = new int[MFEventScheduleButtons.ActionType.values().length];

    static {
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.eligibility.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.apiRequest.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.livestream.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.appLink.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.deepLink.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.successAction.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
