package com.albelix.courses;

/** The result of a course list request, as its listener receives it (the request itself, filled). */
public interface CoursesResult {
}
