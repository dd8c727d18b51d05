package com.albelix.gsActivity;

public class SlotPickerActivity {
}
