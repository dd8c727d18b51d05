/*
 * Suspends until mutableEvents accepts the CancelAction singleton.
 */
package com.albelix.v2.userProfile.viewmodel

import account.CancelAction

internal suspend fun UserProfileViewModel.emitProfile() {
    (mutableEvents).emit(CancelAction.INSTANCE)
}
