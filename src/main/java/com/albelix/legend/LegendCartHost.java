package com.albelix.legend;

public class LegendCartHost {
}
