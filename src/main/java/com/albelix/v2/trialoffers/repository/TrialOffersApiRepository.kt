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
class TrialOffersApiRepository(private val module: Module) {

    fun getModule(): Module = module

    /**
     * Fetch services, falling back to TrialOffersRepository on failure
     */
    suspend fun fetchWelvaNorServices(query: String): WelvaNorServicesResponse {
        // Any Throwable from the IO call, including cancellation, is swallowed and replaced by the
        // fallback result, so callers never see a failure here.
        return try {
            val response = withContext(Dispatchers.IO) {
                this@TrialOffersApiRepository.requestService(query) as WelvaNorServicesResponse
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
     * @param startDate First day, yyyy-MM-dd
     * @param endDate Last day, yyyy-MM-dd
     */
    suspend fun fetchWelvaNorSlots(
        service: WelvaNorServiceItem,
        startDate: String,
        endDate: String
    ): WelvaNorSlotsResponse {
        return try {
            val response = withContext(Dispatchers.IO) {
                // The request runs on the IO dispatcher; the caller's context resumes with its
                // result.
                this@TrialOffersApiRepository.requestSlots(service, startDate, endDate) as WelvaNorSlotsResponse
            }
            response
        } catch (e: Throwable) {
            // Fallback ignores service and dates, so returned slots may not match the request.
            TrialOffersRepository.loadSlots()
        }
    }
}
