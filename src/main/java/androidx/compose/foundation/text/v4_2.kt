/*
 * Reads a built text layout result in three ways: whether it can be reused for new inputs, the
 * height of the line that holds an offset, and whether a position hits a selected character. Each
 * helper only queries the layout result passed to it and keeps no state of its own.
 */
@file:JvmName("v4_2")

package androidx.compose.foundation.text

import kotlin.math.min

// Whether an existing layout result can be reused for the given layout parameters and constraints.
public fun canReuse_7_7YC6M(
    layoutResult: t1.l1_2,
    newText: t1.e,
    style: t1.u1_2,
    placeholders: List<t1.e.b_2>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    density: f2.e,
    layoutDirection: f2.a0_2,
    fontFamilyResolver: androidx.compose.ui.text.font.y_2,
    constraints: Long
): Boolean {
    val layoutInput: t1.k1_2 = layoutResult.getLayoutInput()
    // When intrinsics.a() is true, the result is rejected before any input is compared.
    if (layoutResult.multiParagraph.intrinsics.a())
        return false
    else {
        val text: t1.e = layoutInput.getText()
        val d: Long = layoutInput.d
        // Every stored input must equal the new one, including constraint value j. Values h and g
        // must also match, unless softWrap is false and overflow is not 2. Example: softWrap
        // false, overflow 1 and only h differing still gives true.
        return if (text == newText && layoutInput.getStyle().hasSameLayoutAffectingAttributes(style) && layoutInput.getPlaceholders() == placeholders && layoutInput.a == maxLines && layoutInput.b == softWrap && layoutInput.c == overflow && layoutInput.getDensity() == density && layoutInput.getLayoutDirection() == layoutDirection && layoutInput.getFontFamilyResolver() == fontFamilyResolver && f2.c_2.j(constraints) == f2.c_2.j(d) && ((!softWrap && overflow != 2) || (f2.c_2.h(constraints) == f2.c_2.h(d) && f2.c_2.g(constraints) == f2.c_2.g(d))))
            true
        else
            false
    }
}

public fun getLineHeight(layoutResult: t1.l1_2, offset: Int): Float {
    if (offset >= 0 && layoutResult.getLayoutInput().getText().length != 0) {
        val min: Int = min(layoutResult.multiParagraph.f(offset), min(layoutResult.multiParagraph.a - 1, layoutResult.multiParagraph.e - 1))
        if (offset <= layoutResult.multiParagraph.e(min, false)) {
            return layoutResult.multiParagraph.h(min)
        } else return 0.0f
    }
    else return 0.0f
}

public fun isPositionInsideSelection_uaM50fQ(layoutResult: t1.l1_2, position: Long, selection: t1.r1_2?): Boolean {
    if (selection != null) {
        val range: Long = selection.a
        if (!t1.r1_2.d(range)) {
            val offset: Int = layoutResult.n(position)
            // g is inclusive and f is exclusive. With a range from g 2 to f 5, offset 5 fails here
            // and offset 4 is tried below.
            if (offset < t1.r1_2.f(range) && t1.r1_2.g(range) <= offset && layoutResult.getBoundingBox(offset).b(position))
                return true
            else {
                // Also accept the character just before the offset.
                val previous: Int = offset - 1
                return previous < t1.r1_2.f(range) && previous >= t1.r1_2.g(range) && layoutResult.getBoundingBox(previous).b(position)
            }
        }
        else return false
    }
    else return false
}
