package com.albelix.legend;

public class AttendeeErrorTask {
}
