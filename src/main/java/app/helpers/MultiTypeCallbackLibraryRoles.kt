// Library code that R8 merged into MultiTypeCallback (app/helpers/MultiTypeCallback.kt) in the first
// commit: a Play services settings call, Compose's arrangement, pointer-input and layout internals,
// a ReLinker library lookup, CardView's padding update, a clock and Glide callbacks. The libraries
// provide these themselves, so this file stays out of the build (build/excluded/start-and-core.txt);
// MultiTypeCallback keeps the app's roles.
package app.helpers

// ---- MultiTypeCallback.kt, first commit lines 9-18
import androidx.cardview.widget.CardView
import androidx.compose.ui.c0_2
import androidx.compose.ui.layout.y_2
import androidx.compose.ui.node.c5_2
import androidx.compose.ui.node.m3_2
import androidx.compose.ui.node.p0_2
import androidx.compose.ui.node.q1_2
import app.ui.lambdas.o_2
import app.ui.lambdas.t_2
import com.google.android.gms.internal.cast.d0_2
// ---- MultiTypeCallback.kt, first commit lines 46-49
class MultiTypeCallback(val kind: Int) :
    y_2, m3_2, y3.c_2, o_2, am.b_2, j_2,
    StatusListener, m_2, RequestListener, l1_2,
    k8.c_2, s9.b_2, ItemListener, p_2, sc.j_2, mn.c_2 {
// ---- MultiTypeCallback.kt, first commit lines 76-96
    /**
     * p1 must be an x_2 whose s() is a ja.g_2, and p2 an ob.h_2<Boolean>; either wrong type throws
     * before the parcel is sent.
     */
    override fun accept(p1: Any?, p2: Any?) {
        val client = p1 as x_2
        @Suppress("UNCHECKED_CAST")
        val completionSource = p2 as ob.h_2<Boolean>
        val api = b0_2.F
        val context = client.h
        val options = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service = client.s() as ja.g_2
        val request = com.google.android.gms.common.api.g_2(options)
        val parcel = service.p0()
        d0_2.c(parcel, request)
        service.s0(parcel, 19)
        // Completes with true right after s0 returns; s0 throwing leaves the completion source
        // unset.
        completionSource.b(true)
    }

// ---- MultiTypeCallback.kt, first commit lines 98-101

    override fun arrange(total: f2.e, size: Int, sizes: IntArray, layoutDirection: f2.a0_2, outPositions: IntArray) {
        t_2.`placeCenter$foundation_layout`(size, sizes, outPositions, false)
    }
// ---- MultiTypeCallback.kt, first commit lines 126-138
    override fun d(): Int = 16

    override fun e() {}

    override fun f(p1: Any?) {
        p1 as hb.c_2
    }

    override fun g(p1: Bitmap?, p2: q7.a_2?) {}

    override fun get(): Any {
        return n5.b_2(Executors.newSingleThreadExecutor(), 2)
    }
// ---- MultiTypeCallback.kt, first commit lines 154-195
    /**
     * A single matching delegate is followed in place, with no stack; a second match pushes the
     * current node and every later match onto a stack that is created on first need.
     */
    override fun interceptOutOfBoundsChildEvents(node: c0_2): Boolean {
        // Walks the pointer-input nodes, including those reached through delegating nodes
        var currentNode: c0_2? = node
        var stack: androidx.compose.runtime.collection.d_2<c0_2>? = null
        while (currentNode != null) {
            if (currentNode is c5_2) {
                currentNode.x()
            } else if (currentNode.a and 16 != 0 && currentNode is androidx.compose.ui.node.c0_2) {
                var delegate: c0_2? = currentNode.`delegate$ui_release`
                var count = 0
                while (delegate != null) {
                    if (delegate.a and 16 != 0) {
                        count++
                        if (count == 1) {
                            currentNode = delegate
                        } else {
                            if (stack == null) {
                                stack = androidx.compose.runtime.collection.d_2(arrayOfNulls<c0_2>(16), 0)
                            }
                            if (currentNode != null) {
                                stack.c(currentNode)
                                currentNode = null
                            }
                            stack.c(delegate)
                        }
                    }
                    delegate = delegate.`child$ui_release`
                }
                // With exactly one match, currentNode is already that delegate, so the loop goes
                // on without popping.
                if (count == 1) continue
            }
            // Pops the next pending node; the walk ends when this yields null.
            currentNode = androidx.compose.ui.node.a0_2.b(stack)
        }
        // Always false, whatever the walk visits.
        return false
    }
// ---- MultiTypeCallback.kt, first commit lines 214-217
    override fun now(): mn.p_2 {
        val instant = Instant.now()
        return nn.a_2.toKotlinInstant(instant)
    }
// ---- MultiTypeCallback.kt, first commit lines 271-318
        fun findLibraryEntry(context: Context, soFileAbis: Array<String>, libraryName: String): a1.y_2? {
            for (apkPath in getApkPaths(context)) {
                var zipFile: java.util.zip.ZipFile? = null
                run {
                    // Opening is tried up to five times; if every attempt throws IOException, that
                    // APK is skipped.
                    for (i in 0 until 5) {
                        try {
                            zipFile = java.util.zip.ZipFile(java.io.File(apkPath), 1)
                            break
                        } catch (e: IOException) {
                            // retry
                        }
                    }
                }

                if (zipFile != null) {
                    var attempt = 0
                    // Each pass scans the same entries of the same open file, so any pass after
                    // the first gives the same result.
                    while (attempt < 5) {
                        attempt++
                        for (abi in soFileAbis) {
                            val entryName = "lib" + java.io.File.separatorChar + abi + java.io.File.separatorChar + libraryName
                            q_2.m("Looking for %s in APK %s...", entryName, apkPath)
                            val zipEntry = zipFile!!.getEntry(entryName)
                            if (zipEntry != null) {
                                // On a match the zip file stays open and is handed over with the
                                // entry, so the result owns closing it.
                                return a1.y_2(2).also {
                                    it.d = zipFile
                                    it.e_3 = zipEntry
                                }
                            }
                        }
                    }
                    // Reached only when no ABI matched, so the file is closed before the next APK.
                    try {
                        zipFile!!.close()
                    } catch (e: IOException) {
                        // ignore
                    }
                }
            }
            return null
        }

        @JvmStatic
// ---- MultiTypeCallback.kt, first commit lines 347-368

    fun updateCardPadding(card: r9.f_2, maxElevation: Float) {
        val rawDrawable = card.d
        val mDrawable = rawDrawable as v.a_2
        val cardView = card.e as CardView

        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap

        // Drawable state is rebuilt only when elevation or either flag changed, avoiding needless
        // invalidation.
        if (maxElevation != mDrawable.e || mDrawable.f != useCompatPadding || mDrawable.g != preventCornerOverlap) {
            mDrawable.e = maxElevation
            mDrawable.f = useCompatPadding
            mDrawable.g = preventCornerOverlap
            mDrawable.b(null)
            mDrawable.invalidateSelf()
        }
        // Without compat padding the card gets zero padding on all sides.
        if (!cardView.useCompatPadding) {
            card.A(0, 0, 0, 0)
            return
// ---- MultiTypeCallback.kt, first commit lines 371-383
        val contentPadding = card.d as v.a_2
        val elevation = contentPadding.e
        val radius = contentPadding.a
        // Padding is rounded up to whole pixels, e.g. 4.2 becomes 5, so content never overlaps the
        // shadow.
        val horizontalPadding = v.b_2.a(elevation, radius, cardView.preventCornerOverlap).toDouble()
            .let { Math.ceil(it).toInt() }
        val verticalPadding = v.b_2.b(elevation, radius, cardView.preventCornerOverlap).toDouble()
            .let { Math.ceil(it).toInt() }
        card.A(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}

