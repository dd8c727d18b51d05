package com.albelix.v2.preferences

/**
 * Texts for the preferences menu, read from the app's resources.
 */
interface AppResourcesProvider {
    fun getString(resId: Int): String
}
