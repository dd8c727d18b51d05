package com.albelix.blClass;

public class BLActivityScheduleDetails {
}
