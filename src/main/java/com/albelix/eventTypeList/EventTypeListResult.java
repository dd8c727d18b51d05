/*
 * Empty result type of an event type list request; it carries no fields.
 */
package com.albelix.eventTypeList;

public class EventTypeListResult {
}
