package com.albelix.mfClass;

public class MFActivityScheduleDetail {
}
