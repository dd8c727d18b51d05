/*
 * An empty final class with no members or behaviour.
 */
package com.albelix.mfClass;

public final class MFScheduleHelper {}
