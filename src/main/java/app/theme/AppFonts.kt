package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.albelix.lambethcouncil.R

/**
 * The app's Compose font families, from the same font files as TypefaceProvider's typefaces.
 */
object AppFonts {
    val manropeMedium: FontFamily = FontFamily(Font(R.font.manrope_medium_file, FontWeight.Medium))

    val manropeBold: FontFamily = FontFamily(Font(R.font.manrope_bold_file, FontWeight.Bold))
}
