/*
 * Reloads the BC session detail with fromResume false; CartRefreshReload launches it.
 */
package com.albelix.v2.sessionDetail.viewmodel

import kotlinx.coroutines.CoroutineScope

class SessionDetailReloadAfterCart(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.loadSessionDetail(fromResume = false)
    }
}
