package com.albelix.welveTra;

public class ScheduleLoadTask {
}
