package com.albelix.legend;

public class LegendMembershipActivity {
}
