package com.albelix.gsActivity;

public class SingleDaySlotPickerActivity {
}
