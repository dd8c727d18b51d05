/*
 * Abstract base type with no members, so it declares nothing to override.
 */
package com.albelix.v2.sessions.actions;

public abstract class ScheduleActionBase {
}
