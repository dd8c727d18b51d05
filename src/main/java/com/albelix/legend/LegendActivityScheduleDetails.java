package com.albelix.legend;

public class LegendActivityScheduleDetails {
}
