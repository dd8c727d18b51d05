/*
 * Fetches live and trend occupancy for a module and optional hall. Each method builds a fresh
 * suspend block holding the module id and hall id, runs it on the IO dispatcher through
 * withContext, and returns whatever withContext returns.
 */
package com.albelix.v2.occupancyTrend.repository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class OccupancyRepository {
    /**
     * hallId may be null and is passed to the block unchanged.
     */
    public final Object fetchOccupancyLive(int moduleId, Long hallId, Continuation continuation) {
        FetchOccupancySuspend fetchOccupancySuspend = new FetchOccupancySuspend(moduleId, hallId, null);
        return BuildersKt.withContext(Dispatchers.getIO(), fetchOccupancySuspend, continuation);
    }

    public final Object fetchOccupancyTrend(int moduleId, Long hallId, Continuation continuation) {
        FetchOccupancyByModuleSuspend fetchOccupancyByModuleSuspend = new FetchOccupancyByModuleSuspend(moduleId, hallId, null);
        return BuildersKt.withContext(Dispatchers.getIO(), fetchOccupancyByModuleSuspend, continuation);
    }
}
