package com.albelix.legend;

public class AttendeeSuccessTask {
}
