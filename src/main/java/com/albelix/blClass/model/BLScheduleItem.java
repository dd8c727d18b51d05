package com.albelix.blClass.model;

public class BLScheduleItem {
}
