/*
 * Suspending extension on the session detail view model that only delegates to loadSessionDetail.
 */
package com.albelix.v2.sessionDetail.viewmodel

suspend fun BCSessionDetailViewModel.loadSessionDetailCoroutine() {
    loadSessionDetail()
}
