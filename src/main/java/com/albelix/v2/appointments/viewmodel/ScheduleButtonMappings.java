/*
 * Builds two lookup tables once, at class load, that turn enum ordinals into small case numbers.
 * For ActionType, eligibility maps to 1 and apiRequest to 2; for ScheduleStatus, UNBOOKED maps to
 * 1. Every other ordinal stays at 0.
 */
package com.albelix.v2.appointments.viewmodel;

import booking.ScheduleStatus;

import com.albelix.mfClass.model.MFEventScheduleButtons;

public abstract class ScheduleButtonMappings {
    public static final int[] $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType;
    public static final int[] $SwitchMap$booking$ScheduleStatus;

    static {
        // The array is sized to the enum's value count, so every ordinal is a valid index. Each
        // store is wrapped in a NoSuchFieldError catch, so a missing constant leaves its slot at 0
        // instead of failing class initialisation.
        int[] actionTypeMap = new int[MFEventScheduleButtons.ActionType.values().length];
        try {
            actionTypeMap[MFEventScheduleButtons.ActionType.eligibility.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[MFEventScheduleButtons.ActionType.apiRequest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType = actionTypeMap;
        int[] statusMap = new int[ScheduleStatus.values().length];
        try {
            statusMap[ScheduleStatus.UNBOOKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$booking$ScheduleStatus = statusMap;
    }
}
