/*
 * Reloads the BC session detail by calling loadSessionDetail with its default arguments.
 */
package com.albelix.v2.sessionDetail.viewmodel

import kotlinx.coroutines.CoroutineScope

class SessionDetailDefaultReloader(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.loadSessionDetail()
    }
}
