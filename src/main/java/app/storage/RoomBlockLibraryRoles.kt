// Library roles that R8 merged into RoomBlock (kinds 6,9,12-28,else), moved here unchanged: the served
// libraries do this work and nothing in the app constructs these kinds. Not compiled (build/excluded).
package app.storage

import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.u3_2
import androidx.compose.ui.text.font.c1_2
import c2.a0_2
import c2.i0_2
import c2.l0_2
import c2.p_2
import c2.s_2
import c2.u_2
import c2.v_2
import f2.d0_2
import f2.g0_2
import h4.y_2
import h4.z1_2
import okio.internal.r_2
import okio.internal.t_2
import t1.j0_2
import t1.r1_2
import t1.s1_2
import t1.y0_2
import unnamed.ComposeHelpers
import y1.f_2

/**
 * Rebuilds one object from a saved value, picked by kind: most branches cast the value, often a
 * list of saved parts, and pass its pieces to a constructor or helper. Kinds 18, 22 and 26 restore
 * each part through the saver looked up for its type. A part counts as missing when it is null, or
 * false with a saver that is not a t1.c0_2. The following `!!` then throws, so any missing part
 * fails the whole restore. Kinds 23 and 25 accept a bare false in place of a list.
 */
private fun RoomBlockLibraryRoles(kind: Int, first: Any?, second: Any?): Any = when (kind) {
        6 -> r_2.b(value as t_2)
        9 -> {
            (value as y_2).type = z1_2.StringType
            Unit
        }
        // Returns a Boolean rather than an object: true exactly when the value is not a j0_2.
        12 -> (value as t1.d_2) !is j0_2
        13 -> {
            val range = value as t1.e0_2
            // Starts the text as "[" then range.a and ", ", and passes range.b and the closing ')'
            // to the helper.
            ComposeHelpers.appendAndToString(StringBuilder("[").append(range.a).append(", "), range.b, ')')
        }
        14 -> y0_2.f(value)
        15 -> y0_2.h(value)
        16 -> a0_2(value as Int)
        17 -> {
            val list = value as List<Float>
            // The list needs at least two floats; a shorter list throws IndexOutOfBoundsException.
            i0_2(list[0], list[1])
        }
        18 -> {
            val list = value as List<Any>
            val firstValue = list[0]
            val firstSaver = y0_2.getSaver(d0_2.Companion)
            // A saved false stands for a missing value unless the saver is a t1.c0_2
            val first = if (firstValue == false && firstSaver !is t1.c0_2 || firstValue == null) null else firstSaver.restore(firstValue) as d0_2?
            val firstPacked = first!!.a
            val secondValue = list[1]
            val secondSaver = y0_2.getSaver(d0_2.Companion)
            val second = if (secondValue == false && secondSaver !is t1.c0_2 || secondValue == null) null else secondSaver.restore(secondValue) as d0_2?
            val secondPacked = second!!.a
            l0_2(firstPacked, secondPacked)
        }
        19 -> c1_2(value as Int)
        20 -> c2.b_2(value as Float)
        21 -> {
            val list = value as List<Any>
            // Both entries must be non-null Ints; a null start or end throws before the pair is
            // packed.
            val start = (list[0] as Int?)!!
            val end = (list[1] as Int?)!!
            r1_2(s1_2.a(start, end))
        }
        22 -> {
            val list = value as List<Any>
            val colorValue = list[0]
            val colorSaver = y0_2.getSaver(d1_2.Companion)
            val color = if (colorValue == false && colorSaver !is t1.c0_2 || colorValue == null) null else colorSaver.restore(colorValue) as d1_2?
            val colorPacked = color!!.a
            val offsetValue = list[1]
            val offsetSaver = y0_2.getSaver(d1.g_2.Companion)
            val offset = if (offsetValue == false && offsetSaver !is t1.c0_2 || offsetValue == null) null else offsetSaver.restore(offsetValue) as d1.g_2?
            val offsetPacked = offset!!.a
            val blurRadius = (list[2] as Float?)!!
            u3_2(colorPacked, offsetPacked, blurRadius)
        }
        23 -> {
            // A bare false, instead of a list, restores the default built from d0_2.b.
            if (value == false) {
                d0_2(d0_2.b)
            } else {
                val list = value as List<Any>
                val number = (list[0] as Float?)!!
                val unitType = (list[1] as g0_2?)!!
                d0_2(f2.e0_2.e(number, unitType.a))
            }
        }
        24 -> y0_2.j(value)
        25 -> {
            if (value == false) {
                // A bare false restores this fixed packed value without reading any coordinates.
                d1.g_2(9205357640488583168L)
            } else {
                val list = value as List<Any?>
                val x = (list[0] as Float?)!!
                val y = (list[1] as Float?)!!
                // x in the high 32 bits, y in the low 32 bits
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                // Example: x 1.0f (raw bits 0x3F800000) and y 0.0f pack to 0x3F80000000000000. The
                // mask stops a negative y's sign-extended bits from overwriting x.
                d1.g_2(packed)
            }
        }
        26 -> {
            val list = value as List<Any>
            // Sized to the saved list; each entry is restored in order, and a missing one throws
            // rather than being skipped.
            val locales = ArrayList<y1.d_2>(list.size)
            for (i in 0 until list.size) {
                val item = list[i]
                val saver = y0_2.getSaver(y1.d_2.Companion)
                val locale = if (item == false && saver !is t1.c0_2 || item == null) null else saver.restore(item) as y1.d_2?
                locales.add(locale!!)
            }
            f_2(locales)
        }
        27 -> y0_2.c(value)
        28 -> y1.d_2(value as String)
        else -> {
            // Every kind not matched above lands here, so an unlisted number is also read as a
            // three-element list.
            val list = value as List<Any>
            val alignment = (list[0] as p_2?)!!
            val trim = (list[1] as u_2?)!!
            val mode = (list[2] as s_2?)!!
            v_2(alignment.a, trim.a, mode.a)
        }
}
