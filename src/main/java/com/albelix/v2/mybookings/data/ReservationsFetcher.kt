/*
 * Wraps the callback-based BookingsRequest as a suspend call that fetches schedule items between
 * the given from and to date strings.
 */
package com.albelix.v2.mybookings.data

import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.cart.repository.CartCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import requests.BookingsRequest

object ReservationsFetcher {

    suspend fun fetchReservations(from: String, to: String): Result<List<MFScheduleItem>> =
        suspendCancellableCoroutine { cont ->
            @Suppress("UNCHECKED_CAST")
            BookingsRequest(
                CartCallback(cont as CancellableContinuation<Any?>, 2)
            ).apply {
                // Both dates are set before execute(), so the request goes out with this window.
                this.fromDate = from
                this.toDate = to
            }.execute()
        }
}
