package com.albelix.legend;

public class LegendAnalyticsHelper {
}
