/*
 * Suspending lookup of a session's prices from string parameters, giving a Result holding a list
 * of price levels.
 */
package com.albelix.v2.sessionDetail.repository

import com.albelix.v2.sessionDetail.model.SessionPriceModel

interface SessionPriceApi {
    suspend fun fetchPriceForSession(params: Map<String, String>): Result<List<SessionPriceModel>>
}
