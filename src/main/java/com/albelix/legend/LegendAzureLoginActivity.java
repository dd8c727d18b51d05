package com.albelix.legend;

public class LegendAzureLoginActivity {
}
