package com.albelix.legend.modal;

import java.util.Date;

/**
 * A day cell of a Legend date strip, headed by its month.
 */
public class LegendMonthItem {
    public Date date;
    public String dayName;
    public String dayNumber;
    public String monthName;
}
