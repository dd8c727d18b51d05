package com.albelix.mfClass.model;

public class MFEventScheduleButtons {
}
