package com.albelix.mfClass;

public class MFActivityScheduleList {
}
