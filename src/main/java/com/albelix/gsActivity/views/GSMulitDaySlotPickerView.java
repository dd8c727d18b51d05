package com.albelix.gsActivity.views;

public class GSMulitDaySlotPickerView {
}
