package com.albelix.v2.preferences

import android.content.Context

/**
 * Reads the preferences menu's texts from the context, and whether the developer settings were
 * unlocked (MYFITAPP_PREFS settings_developer, set by the version-tap password dialog).
 */
class AppResourcesProviderImpl(private val context: Context) : AppResourcesProvider {
    override fun getString(resId: Int): String = context.getString(resId)

    fun isDeveloperSettingsEnabled(): Boolean =
        context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).getInt("settings_developer", 0) != 0
}
