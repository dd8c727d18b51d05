/*
 * Reloads the BC session detail with fromResume false; CartRefreshWithFlag launches it.
 */
package com.albelix.v2.sessionDetail.viewmodel

import kotlinx.coroutines.CoroutineScope

class SessionDetailReloadOnResume(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.loadSessionDetail(fromResume = false)
    }
}
