/*
 * Empty result type of an event type detail request; it carries no fields.
 */
package com.albelix.eventTypeList;

public class EventTypeDetailResult {
}
