/*
 * Suspends while the view model sends its detail-open event.
 */
package com.albelix.v2.sessionDetail

import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions

private suspend fun sendDetailOpenEvent(vm: SessionDetailActions) {
    vm.sendDetailOpenEvent()
}
