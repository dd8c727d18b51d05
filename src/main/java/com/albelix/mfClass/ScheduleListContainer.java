/*
 * A marker interface with no members. ScheduleListLoadRunnable casts a fragment's listener of this
 * type to MFActivityScheduleList.
 */
package com.albelix.mfClass;

public interface ScheduleListContainer {}
