package com.albelix.utils

/**
 * Told once when the one-time Realm to Room migration has finished, on the main thread.
 */
fun interface MigrationCallback {
    fun onComplete()
}
