package com.albelix.legend;

public class AttendeeRunnable {
}
