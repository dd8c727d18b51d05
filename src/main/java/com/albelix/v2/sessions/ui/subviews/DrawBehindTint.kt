/*
 * Draws a stroked circle outline in the palette's tint-and-shade colour onto the DrawScope it is
 * invoked with, packaged as a function object so it can be passed wherever a DrawScope lambda is
 * expected.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.g1_2
import app.theme.ThemePalette

class DrawBehindTint(
    private val colorSource: ThemePalette,
    private val kind: Int,
) : Function1<DrawScope, Unit> {
    override fun invoke (p1: DrawScope) {
        // Both branches run identical steps, so every kind value draws the same outline: the
        // colour is read as ARGB, the radius is half of the value derived from the scope, and the
        // stroke width comes from p1.I(1).
        when (kind) {
            0 -> {
                val borderColor = colorSource.tintAndShade.argb()
                val cornerRadiusPx = d1.o_2.c(p1.b()) / 2
                val borderSize = Stroke(width = p1.I(1))
                p1.drawCircle(color = g1_2.a(borderColor), radius = cornerRadiusPx, style = borderSize)
            }
            else -> {
                val borderColor = colorSource.tintAndShade.argb()
                val cornerRadiusPx = d1.o_2.c(p1.b()) / 2
                val borderSize = Stroke(width = p1.I(1))
                p1.drawCircle(color = g1_2.a(borderColor), radius = cornerRadiusPx, style = borderSize)
            }
        }
    }
}
