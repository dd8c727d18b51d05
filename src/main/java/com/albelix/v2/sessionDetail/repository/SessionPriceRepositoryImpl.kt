/*
 * Fetches the price levels for a session. It obtains a connect token, posts the caller's
 * parameters as a SessionPriceRequest through the shared AppHttpClient, and maps the response into
 * a sorted list of SessionPriceModel. The token fetch, the request and the mapping all run inside
 * one try block, so a failure at any step lands in the same catch and comes back as
 * Result.failure.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.module.Module
import com.albelix.v2.identity.repository.ConnectTokenRepository
import com.albelix.v2.sessionDetail.model.GSGoSessionPrice
import com.albelix.v2.sessionDetail.model.SessionPriceModel
import com.mfa.httpclient.AppHttpClient

import app.api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import ll.ApiFailure
import ll.ApiSuccess

class SessionPriceRepositoryImpl(
    private val client: AppHttpClient,
    private val module: Module?
) : SessionPriceApi {

    /**
     * Never throws except on cancellation: token, transport and mapping errors all come back as Result.failure, with
     * ApiException kept as is.
     */
    override suspend fun fetchPriceForSession(params: Map<String, String>): Result<List<SessionPriceModel>> {
        return try {
            // A fresh token is requested on every call and goes into the Bearer header below.
            val token = ConnectTokenRepository(client, module).getConnectToken()

            val request = SessionPriceRequest(
                headersMap = mapOf(
                    "Authorization" to "Bearer $token",
                    "Content-Type"  to "application/json",
                    "Accept"        to "application/json"
                ),
                bodyMap = params
            )

            when (val result = client.fire(request, GSGoSessionPrice::class.java)) {
                is ApiSuccess -> {
                    // A success with a null body is treated as an error rather than as an empty
                    // list.
                    val data = result.value ?: throw ApiException()
                    // Every model gets the response-level currency. The order comes from
                    // SessionPriceComparator, which is applied after mapping.
                    val priceList = data.priceLevels.map { priceLevel ->
                        SessionPriceModel(
                            price   = priceLevel.price.inCentre,
                            currency    = data.currency,
                            id = priceLevel.id,
                        )
                    }.sortedWith(SessionPriceComparator())
                    Result.success(priceList)
                }
                is ApiFailure -> throw result.error ?: ApiException()
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates, because the Throwable catch
            // below would otherwise turn it into a failure.
            throw e
        } catch (e: Throwable) {
            // Anything that is not an API error is reported as a generic ApiException
            Result.failure(when (e) {
                is ApiException -> e
                else -> ApiException()
            })
        }
    }
}
