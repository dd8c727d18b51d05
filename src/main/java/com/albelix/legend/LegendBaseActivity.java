package com.albelix.legend;

public class LegendBaseActivity {
}
