package com.albelix.mfClass.spotbooking;

public class SpotBookingViewModel {
}
