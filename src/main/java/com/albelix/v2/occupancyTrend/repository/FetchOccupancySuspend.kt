/*
 * Suspends until an OccupancyRequest for the club and optional module reports back through a
 * continuation handler, then returns its untyped result.
 */
package com.albelix.v2.occupancyTrend.repository

import api.OccupancyRequest
import com.albelix.v2.cart.repository.ContinuationResponseHandler
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun OccupancyTrendRepositoryImpl.fetchOccupancySuspend(clubId: Int, moduleId: Long?): Any? =
    suspendCancellableCoroutine { cont ->
        OccupancyRequest(clubId, moduleId, ContinuationResponseHandler(cont, 3)).execute()
    }
