/*
 * Loads the cart by suspending on a CartQueryRequest whose kind-0 handler resumes with a
 * CartLoadResult (an empty one when no cart comes back) or fails with CartRequestException.
 * runCatching wraps either outcome in the returned Result.
 */
package com.albelix.v2.cart.repository

import cartapi.CartQueryRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the cart, limited to [programId] when one is given.
 */
suspend fun queryProgram(programId: String?): Result<CartLoadResult> =
    coroutineScope {
        runCatching {
            suspendCancellableCoroutine<CartLoadResult> { continuation ->
                @Suppress("UNCHECKED_CAST")
                val request = CartQueryRequest(
                    ContinuationResponseHandler(
                        continuation as CancellableContinuation<Any?>,
                        kind = 0
                    )
                )

                // The programid header is sent only for a non-null, non-blank id; otherwise no
                // header is added.
                if (!programId.isNullOrBlank()) {
                    request.putHeader("programid", programId)
                }

                request.execute()
                continuation.invokeOnCancellation { }
            }
        }
    }
