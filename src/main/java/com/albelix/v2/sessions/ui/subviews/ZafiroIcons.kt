package com.albelix.v2.sessions.ui.subviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

/**
 * The Zafiro icon font (ZBB 2.0): each icon is one glyph of the font. No registry serves the font;
 * res/font/zbb20.ttf is a copy of a font the machine has, so the icons are its glyphs for an arrow
 * back (ZBB220) and a cross (ZBB223).
 */
class ZBB20 {
    val fontFamily = FontFamily(Font(R.font.zbb20))

    companion object {
        val ZBB223 = ZBBIcon.ZBB223
    }
}

enum class ZBBIcon(val code: String) {
    ZBB220("\u2190"),
    ZBB223("\u2715")
}

object ZafiroIconFactory {
    /** Draws the icon (or the glyph [code]) of [font] at [size] sp; [initialStep] is the letter spacing. */
    @Composable
    fun Create(
        font: ZBB20?,
        code: String = "",
        size: Int = 24,
        color: Color,
        initialStep: TextUnit = 0.sp,
        icon: ZBBIcon? = null
    ) {
        Text(
            text = icon?.code ?: code,
            color = color,
            fontSize = size.sp,
            letterSpacing = initialStep,
            fontFamily = (font ?: ZBB20()).fontFamily
        )
    }
}
