/*
 * Adds a suspending fetch to SeeAllRepository that runs a widget challenge request on the IO
 * dispatcher and returns its result as a ChallengeSeeAllResponse.
 */
package com.albelix.v2.fitness.see_all.repository

import challenge.WidgetChallengeRequest
import com.albelix.personalComm.repository.ApiCallbackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.ChallengeSeeAllResponse

suspend fun SeeAllRepository.fetchSeeAllList(
    userId: String,
    widgetId: String
): ChallengeSeeAllResponse = withContext(Dispatchers.IO) {
    // The continuation goes to the callback handler; a result of any other type fails the cast
    // with ClassCastException.
    suspendCancellableCoroutine<Any?> { cont ->
        WidgetChallengeRequest(
            userId,
            widgetId,
            ApiCallbackHandler(cont, 2)
        ).execute()
    } as ChallengeSeeAllResponse
}
