package com.albelix.v2.trialoffers.repository

import app.welvanor.WelvaNorServicesResponse
import app.welvanor.WelvaNorServiceItem
import app.welvanor.WelvaNorSlotsResponse
import com.albelix.module.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for Trial Offers API
 */
class TrialOffersRepository2(private val module: Module) {

    /**
     * Fetch services, falling back to TrialOffersRepository on failure
     */
    suspend fun fetchWelvaNorServices(query: String): WelvaNorServicesResponse {
        // Any Throwable from the IO call, including cancellation, is swallowed and replaced by the
        // fallback result, so callers never see a failure here.
        return try {
            val response = withContext(Dispatchers.IO) {
                ServiceRequestCoroutine(
                    this@TrialOffersRepository2,
                    query
                )
            }
            response
        } catch (e: Throwable) {
            // Fallback ignores the query, so its result is not filtered by what the caller asked
            // for.
            TrialOffersRepository.loadServices()
        }
    }

    /**
     * Fetch slots for a specific service, falling back to TrialOffersRepository on failure
     * @param service The selected service
     * @param date Date
     * @param zoneId Timezone ID
     */
    suspend fun fetchWelvaNorSlots(
        service: WelvaNorServiceItem,
        date: String,
        zoneId: String
    ): WelvaNorSlotsResponse {
        return try {
            val response = withContext(Dispatchers.IO) {
                // The request runs on the IO dispatcher; the caller's context resumes with its
                // result.
                SlotRequestCoroutine(
                    this@TrialOffersRepository2,
                    service,date,
                    zoneId
                )
            }
            response
        } catch (e: Throwable) {
            // Fallback ignores service, date and zoneId, so returned slots may not match the
            // request.
            TrialOffersRepository.loadSlots()
        }
    }
}
