// Library code that R8 merged into CallbackAdapter (com/albelix/info/CallbackAdapter.kt) in the
// first commit (Cast session callbacks and request-progress roles), library lines only (the app's
// roles that nothing reaches are in CallbackAdapterAppRoles.kt), out of the build
// (build/excluded/rewards-nps-occupancy-fitness-info.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (CallbackAdapter.kt); this file stays out of the build.
package com.albelix.info

// ---- first commit, from line 183 ----
    }

    override fun onBundleReceived(result: Any?) {
        // Target may be null in this cast; the non-null assertion below is what rejects a missing
        // handler, after the bundle has already been processed.
        val handler = target as CastStatusHandler?
        com.google.android.gms.internal.cast.j_2.h(
            result as Bundle?,
            "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES"
        )
        // Fails fast when no handler is attached.
        handler!!
    }

    /**
     * Mirrors onRequestReplaced, but passes the caller's status code and tag 2 instead of the
     * fixed code and tag 1.
     */
    override fun onRequestCompleted(requestName: String?, requestId: Long, statusCode: Int, data: Any?, startedAt: Long, finishedAt: Long) {
        val request = target as MediaRequestResult
        try {
            // Only the first result set on a request takes effect; later attempts throw
            // IllegalStateException and are logged instead of propagated.
            request.setResult(MediaChannelResult(Status(statusCode, null, null, null), 2))
        } catch (e: IllegalStateException) {
            CastClient.LOGGER.warn("Result already set when calling onRequestCompleted")
        }
        for (listener in request.client.progressListeners) {
            listener.onRequestFinished(requestName, requestId, statusCode, startedAt, finishedAt)
        }


