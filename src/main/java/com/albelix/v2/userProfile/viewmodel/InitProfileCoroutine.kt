/*
 * Runs loadAccountDeleteSetup, then reloadProfile, one after the other.
 */
package com.albelix.v2.userProfile.viewmodel

internal suspend fun UserProfileViewModel.initProfileCoroutine() {
    loadAccountDeleteSetup()
    reloadProfile()
}
