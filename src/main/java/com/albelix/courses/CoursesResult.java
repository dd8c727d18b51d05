package com.albelix.courses;

public class CoursesResult {
}
