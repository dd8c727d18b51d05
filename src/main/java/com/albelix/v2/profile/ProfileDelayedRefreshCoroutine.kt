/*
 * Waits two seconds, then refreshes the ProfileActivity section.
 */
package com.albelix.v2.profile

import kotlinx.coroutines.delay

private suspend fun ProfileActivity.delayedRefreshProfile() {
    delay(2000)

    updateSection()
}
