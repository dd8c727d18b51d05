package com.albelix.mfClass;

public class ScheduleDetailRunnable {
}
