package com.albelix.welveTra;

public class GSActivityScheduleList {
}
