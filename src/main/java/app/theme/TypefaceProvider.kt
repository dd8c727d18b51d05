/*
 * Maps each named copy and title style to a font resource loaded through ResourcesCompat, and
 * exposes the same resources as Compose FontFamily values. Copy and title variants of the same
 * weight point to the same resource file, so they differ only in name; copy05Medium is the only
 * one that uses a separate resource. The nullable return type comes from ResourcesCompat.getFont.
 */
package app.theme

import android.content.Context
import android.graphics.Typeface
import com.albelix.lambethcouncil.R
import androidx.core.content.res.ResourcesCompat
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Resolves the typefaces of the copy and title text styles from font resources.
 */
object TypefaceProvider {

    // Copy / Body Text

    fun copy01BoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_bold_file)

    /**
     * ResourcesCompat.getFont also works on API levels below 26, where font resources have no
     * native support.
     */
    fun copy01MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun copy01SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    fun copy02BoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_bold_file)

    fun copy02MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun copy02SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    fun copy03BoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_bold_file)

    fun copy03MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun copy03SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    fun copy04MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun copy04SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    /**
     * The only style that does not use one of the three shared weight files.
     */
    fun copy05MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.copy05_medium)

    // Titles

    fun title01BoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_bold_file)

    /**
     * Titles reuse the copy styles' files weight for weight, so changing a file here also changes
     * the matching copy style.
     */
    fun title01MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun title01SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    fun title02BoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_bold_file)

    fun title02MediumTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_medium_file)

    fun title02SemiBoldTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.manrope_semibold_file)

    // The same fonts as Compose font families, for the composables' text styles.
    val Manrope = FontFamily(Font(R.font.manrope_medium_file), Font(R.font.manrope_semibold_file, androidx.compose.ui.text.font.FontWeight.SemiBold), Font(R.font.manrope_bold_file, androidx.compose.ui.text.font.FontWeight.Bold))
    /**
     * Single-font families, one for each file. Each Font here keeps the default Normal weight
     * whatever the file's real weight is, as the medium file also does in Manrope above.
     */
    val manrope_medium = FontFamily(Font(R.font.manrope_medium_file))
    val manrope_semibold = FontFamily(Font(R.font.manrope_semibold_file))
    val manrope_bold = FontFamily(Font(R.font.manrope_bold_file))
}
