/*
 * Holds the process-wide dark-mode flag and application context, and builds a new DarkTheme or
 * LightTheme from them on every getTheme call. init must run before getTheme or theme, because
 * reading the lateinit context earlier throws UninitializedPropertyAccessException.
 */
package app.theme

import android.content.Context
import com.albelix.lambethcouncil.R

object ThemeManager {

    private lateinit var ctx: Context
    private var isDarkEnabled: Boolean = false


    @JvmStatic
    fun getTheme(): ThemePalette = if (isDarkEnabled) {
        DarkTheme(
            ctx
        )
    } else {
        LightTheme(
            ctx
        )
    }

    /** The palette in use (see getTheme). */
    val theme: ThemePalette
        @JvmName("theme") get() = getTheme()

    /** Whether the dark palette is the one in use. */
    @JvmStatic
    val darkModeEnabled: Boolean get() = isDarkEnabled

    @JvmStatic
    fun getThemeStyleId(): Int = when {
        isDarkEnabled -> R.style.MFA_Dark
        else -> R.style.MFA_Light
    }

    @JvmStatic
    fun init(context: Context, darkMode: Boolean) {
        // Keeping the application context means this singleton holds no reference to an activity.
        ctx = context.applicationContext
        isDarkEnabled = darkMode
    }

    @JvmStatic
    fun setDarkEnabled(enabled: Boolean): ThemeManager = apply {
        this.isDarkEnabled = enabled
    }
}
