package com.albelix.legend;

public class LegendPaymentActivity {
}
