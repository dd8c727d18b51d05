package app.util

import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/**
 * Small shared helpers: string builders that join their parts in order, the last items of a list,
 * and the theme's colours for text, backgrounds and controls.
 */
object StringUtils {

    /** A builder holding the two parts: newBuilder("a", "b") holds "ab". */
    @JvmStatic
    fun newBuilder(first: Any?, second: Any?): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic
    fun newBuilder(first: Any?): StringBuilder = StringBuilder().append(first)

    @JvmStatic
    fun builderOf(first: Any?, second: Any?): StringBuilder = newBuilder(first, second)

    /** A builder holding the text and its suffix: concat(message, ": ") holds "message: ". */
    @JvmStatic
    fun concat(first: Any?, second: String?): StringBuilder = newBuilder(first, second)

    /** The builder's text with the value and suffix appended. */
    @JvmStatic
    fun concat(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String?): String = concat(builder, value, suffix)

    @JvmStatic
    fun join(builder: StringBuilder, value: Any?, suffix: String?): String = concat(builder, value, suffix)

    /** The item that is the given place from the end (1 is the last). */
    @JvmStatic
    fun <T> getFromEnd(list: List<T>, fromEnd: Int): T = list[list.size - fromEnd]

    @JvmStatic
    fun <T> fromEnd(list: List<T>, fromEnd: Int): T = getFromEnd(list, fromEnd)

    // The theme's colours

    /** The brand colour. */
    @JvmStatic
    fun themeColor(theme: ThemePalette): Color = Color(theme.primary.bitmapPoolSize)

    @JvmStatic
    fun getHighlightColor(theme: ThemePalette): Color = themeColor(theme)

    /** Text on the background. */
    @JvmStatic
    fun textColor(theme: ThemePalette): Color = Color(theme.primary.arrayPoolSize)

    @JvmStatic
    fun backgroundColor(theme: ThemePalette): Color = Color(theme.primary.memoryCacheSize)

    @JvmStatic
    fun cardContainerColor(theme: ThemePalette): Color = Color(theme.tintAndShade.tint01)

    /** Text and icons on a button of the brand colour. */
    @JvmStatic
    fun buttonContentColor(theme: ThemePalette): Color = Color(theme.tintAndShade.tint01)

    @JvmStatic
    fun dividerColor(theme: ThemePalette): Color = Color(theme.tintAndShade.shade02)

    @JvmStatic
    fun blockColor(theme: ThemePalette): Color = Color(theme.tintAndShade.shade01)
}
