package com.albelix.legend;

public class LegendAttendeeSelectionActivity {
}
