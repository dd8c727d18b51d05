/*
 * Loads class sessions and site names over HTTP, and wraps schedule-button actions in a Result.
 * fetchClassSessions first gets a connect token, then uses it for both the site-name lookup and
 * the session fetch, so a token failure stops both requests. Sessions of other types are dropped,
 * and each remaining one is mapped to a SessionModel whose site name is looked up by site id.
 */
package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.identity.repository.ConnectTokenRepository
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.GSGoSessionResponseModel
import com.albelix.v2.sessions.model.GSGoSiteInfo
import com.albelix.v2.sessions.model.SessionModel
import com.mfa.httpclient.HttpClient
import app.error.ApiException
import errors.UnknownApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ll.ApiFailure
import ll.ApiSuccess

class SessionRepositoryImpl(
    private val client:HttpClient,
    private val module: Module
):SessionRepositoryContract {
    /**
     * A failed request throws its error, or UnknownApiException when it carries none; a null body
     * gives an empty list.
     */
    suspend fun fetchSessions(token: String, params: Map<String, Any>): List<GSGoSessionResponseModel> {
        val headers = mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $token",
            "Accept" to "application/json"
        )
        val request = SessionsRequest(headers, params)
        return when (val result = client.fire(request, Array<GSGoSessionResponseModel>::class.java)) {
            is ApiSuccess -> result.value?.toList() ?: emptyList()
            is ApiFailure -> throw result.error ?: UnknownApiException(null)
        }
    }

    /**
     * Unlike fetchSessions, a failed request gives an empty map, so session mapping still goes on
     * with blank site names.
     */
    suspend fun fetchSiteNames(token: String): Map<String, String> {
        val headers = mapOf(
            "Authorization" to "Bearer $token",
            "Accept" to "application/json"
        )
        val request = SiteConfigRequest(headers)
        return when (val result = client.fire(request, Array<GSGoSiteInfo>::class.java)) {
            is ApiSuccess -> (result.value ?: emptyArray()).associate { it.id to it.name }
            is ApiFailure -> emptyMap()
        }
    }
    override suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        token: String?
    ): Result<Any?> {
        // The helper runs on the IO dispatcher, and any exception it throws comes back as a failed
        // Result instead of propagating.
        return withContext(Dispatchers.IO) {
            runCatching {
                ScheduleButtonHelper.executeAction(buttons, token)
            }
        }
    }

    override suspend fun fetchClassSessions(
        params: Map<String, Any>
    ): Result<List<SessionModel>> {
        return runCatching {
            // Each call builds a new ConnectTokenRepository, and a failure there is caught by
            // runCatching and remapped by recoverCatching below.
            val token = ConnectTokenRepository(client,module).getConnectToken()
            val siteNames = fetchSiteNames(token)
            // Only models whose typeInd is exactly "class" are kept; a session with no site id, or
            // one missing from siteNames, gets an empty site name.
            fetchSessions(token, params)
                .filter { it.typeInd == "class" }
                .map { model ->
                    val siteName = siteNames[model.siteId ?: ""] ?: ""
                    // Only the first location's display name is used; an empty locations list
                    // gives an empty string.
                    val locationName = model.locations.firstOrNull()?.locationNameToDisplay ?: ""
                    SessionModel(
                        id = model.id + model.date,
                        startTime = model.startTimeToShow,
                        endTime = model.endTimeToShow,
                        duration = model.durationToShow,
                        className = model.name,
                        locationName = locationName,
                        null,
                        siteName = siteName,
                        activityGroupName = model.activityGroupDescription,
                        null,
                        null,
                        model.status,
                        "",
                        instanceDate = model.instanceDate,
                        media = model.imageUrlAsURL(),
                        slotReference = model.slotReference,
                        webComment = model.webComments,
                        null
                    )
                }
        }
            // Any failure that is not an ApiException is reported as an unknown API error.
            .recoverCatching { throw it as? ApiException ?: UnknownApiException(null) }
            .mapCatching { it }
    }
    override suspend fun fetchPaymentStatus(
        payload: PaymentStatusRequestPayload
    ): Result<Any?> {
        return withContext(Dispatchers.IO) {
            TODO("Not yet implemented")
        }
    }
}
