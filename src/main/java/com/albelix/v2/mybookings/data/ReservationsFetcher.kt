package com.albelix.v2.mybookings.data

import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.cart.repository.CartCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import request.ReservationsRequest

object ReservationsFetcher {

    /**
     * Suspends until CartCallback resumes the continuation with the request's result; from and to
     * are passed through unchanged.
     */
    suspend fun fetchReservations(from: String, to: String): Result<List<MFScheduleItem>> =
        suspendCancellableCoroutine { cont ->
            ReservationsRequest(
                CartCallback(cont, 2)
            ).apply {
                this.fromDate = from
                this.toDate = to
            }.execute()
        }
}
