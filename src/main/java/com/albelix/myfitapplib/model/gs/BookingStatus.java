package com.albelix.myfitapplib.model.gs;

public class BookingStatus {
}
