/*
 * Loads a schedule list for the repository's module, filtered by the given params. It builds a
 * JSON data body on a ScheduleListResponse and suspends until the OneShotHandler resumes with a
 * list.
 */
package com.albelix.v2.sessions.repository

import api.ScheduleListResponse
import com.albelix.mfClass.OneShotHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun requestSessionFilters(
    params: Map<String, Any?>,
    sessionRepository: SessionRepository
): Result<List<Any?>> {
    return runCatching {
        suspendCancellableCoroutine<List<Any?>> { continuation ->
            val handler = OneShotHandler(
                24,
                continuation,
                sessionRepository,
                false
            )

            val httpRequest = ScheduleListResponse(handler)

            // Body-building errors are only printed; execute still runs below, possibly without a
            // data body.
            try {

                val json = JSONObject(params)
                val jsonObject = JSONObject()
                // An empty map sends no filters, either in the body or on the request.
                if (!params.isEmpty()) {
                    jsonObject.put("filters", json)
                    httpRequest.filters = json
                }
                sessionRepository.module?.let {
                    it.getId()?.let {
                        jsonObject.put(
                            "moduleId", it.toLong()
                        )
                    }
                }
                // Writes moduleId again, replacing whatever the block above put under that key.
                jsonObject.put("moduleId", sessionRepository.module?.id)
                if (jsonObject.length() > 0) {
                    httpRequest.putBodyParam("data", jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            httpRequest.execute()
        }
    }
}
