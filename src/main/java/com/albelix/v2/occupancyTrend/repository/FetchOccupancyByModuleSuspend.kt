package com.albelix.v2.occupancyTrend.repository

import api.ModuleOccupancyRequest
import com.albelix.personalComm.repository.ApiCallbackHandler
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend wrapper around [ModuleOccupancyRequest].
 */
suspend fun OccupancyTrendRepositoryImpl.fetchOccupancyByModuleSuspend(
    clubId: Int,
    moduleId: Long?,
): Any? = suspendCancellableCoroutine { cont ->
    ModuleOccupancyRequest(clubId, moduleId, ApiCallbackHandler(cont, 3)).execute()
}
