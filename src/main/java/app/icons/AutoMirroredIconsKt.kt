/*
 * Defines a rounded back-arrow vector icon that is built on first access and then cached, as an
 * extension property on the auto-mirrored rounded icon set. The getter returns the cached
 * ImageVector when there is one. Otherwise it traces the outline with a PathBuilder, wraps the
 * nodes in a 24×24 ImageVector with a single black filled path, stores it in the private field and
 * returns it.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

/**
 * Null until the getter first runs, then reused on every later access.
 */
private var _arrowBack: ImageVector? = null

/**
 * Rounded, auto-mirrored back arrow. Built on first access and cached afterwards.
 */
val Icons.AutoMirrored.Rounded.ArrowBack: ImageVector
    get() {
        // Copying the field into a local lets the null check smart-cast, which a mutable top-level
        // var cannot do.
        val cached = _arrowBack
        if (cached != null) {
            return cached
        }
        // In a 24-unit viewport this traces a 2-unit-thick shaft from x 19 to 7.83 between y 11
        // and 13, plus an arrowhead whose strokes meet at the left between (4.71, 11.29) and
        // (4.71, 12.70), with small curves rounding each corner.
        val pathBuilder = PathBuilder()
        pathBuilder.moveTo(19.0f, 11.0f)
        pathBuilder.horizontalLineTo(7.83f)
        pathBuilder.lineToRelative(4.88f, -4.88f)
        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        pathBuilder.lineToRelative(-6.59f, 6.59f)
        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
        pathBuilder.lineToRelative(6.59f, 6.59f)
        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        pathBuilder.lineTo(7.83f, 13.0f)
        pathBuilder.horizontalLineTo(19.0f)
        // Rounds the shaft's right end: from (19, 13) the curve reaches (20, 12), and the
        // reflected curve mirrors it back to the start point (19, 11).
        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
        pathBuilder.close()
        // autoMirror = true lets Compose flip the icon horizontally in right-to-left layouts, and
        // NonZero fill with no stroke paints only the enclosed outline.
        _arrowBack = ImageVector.Builder(
            name = "AutoMirrored.Rounded.ArrowBack",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true,
        ).addPath(
            pathData = pathBuilder.nodes,
            pathFillType = PathFillType.NonZero,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f,
            trimPathStart = 0.0f,
            trimPathEnd = 1.0f,
            trimPathOffset = 0.0f,
        ).build()
        // The field was assigned just above, so the non-null assertion holds.
        return _arrowBack!!
    }
