package app.helpers

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.support.v4.media.session.q_2
import android.view.View
import androidx.cardview.widget.CardView
import androidx.compose.ui.c0_2
import androidx.compose.ui.layout.y_2
import androidx.compose.ui.node.c5_2
import androidx.compose.ui.node.m3_2
import androidx.compose.ui.node.p0_2
import androidx.compose.ui.node.q1_2
import androidx.compose.foundation.layout.Arrangement.Horizontal as o_2
import androidx.compose.foundation.layout.Arrangement as t_2
import com.google.android.gms.internal.cast.d0_2
import com.google.android.gms.location.LocationAvailability
import com.albelix.utils.ItemEvent
import com.albelix.utils.ItemListener
import com.albelix.utils.StatusListener
import da.b0_2
import ip.l1_2
import ja.x_2
import java.io.Closeable
import java.io.IOException
import java.lang.Float.floatToRawIntBits
import java.lang.Float.intBitsToFloat
import java.time.Instant
import java.util.HashSet
import java.util.concurrent.Executors
import java.util.regex.Pattern
import na.j_2
import na.m_2
import app.api.ApiException
import network.BaseRequest
import app.api.RequestListener
import app.session.AppSession
import w7.p_2

/**
 * One class serves many unrelated callback interfaces; kind selects behaviour where methods
 * overlap, such as accept and toString.
 */
class MultiTypeCallback(val kind: Int) :
    y_2, m3_2, y3.c_2, o_2, am.b_2, j_2,
    StatusListener, m_2, RequestListener, l1_2,
    k8.c_2, s9.b_2, ItemListener, p_2, sc.j_2, mn.c_2 {

    private fun consume(result: Any?) {
    }

    override fun B(p1: String?) {}

    override fun E(p1: ItemEvent?) {}

    /**
     * Kind 7 ignores its argument; every other kind casts it to Throwable, so a non-Throwable
     * argument throws ClassCastException.
     */
    override fun accept(arg0: Any?) {
        when (kind) {
            7 -> {}
            10 -> {
                val t = arg0 as Throwable
                t.message
            }
            else -> {
                val t = arg0 as Throwable
                t.message
            }
        }
    }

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

    constructor(availability: LocationAvailability?) : this(8)

    override fun arrange(total: f2.e, size: Int, sizes: IntArray, layoutDirection: f2.a0_2, outPositions: IntArray) {
        t_2.`placeCenter$foundation_layout`(size, sizes, outPositions, false)
    }

    constructor(dotWidth: IntArray?, animator: ValueAnimator?) : this(13)

    override fun b() {}

    /**
     * Each size packs two floats as raw bits, the high 32 bits holding the first and the low 32
     * the second. The larger ratio is returned in both halves, e.g. src 100x50 and dst 200x200
     * give max(2, 4) = 4 for both.
     */
    override fun c(srcSize: Long, dstSize: Long): Long {
        val scale = maxOf(
            intBitsToFloat((dstSize shr 32).toInt()) / intBitsToFloat((srcSize shr 32).toInt()),
            intBitsToFloat((dstSize and 0xffffffffL).toInt()) / intBitsToFloat((srcSize and 0xffffffffL).toInt())
        )
        // Masking keeps a negative bit pattern in the low half from sign-extending over the high
        // half.
        return (floatToRawIntBits(scale).toLong() shl 32) or (floatToRawIntBits(scale).toLong() and 0xffffffffL)
    }

    override fun `childHitTest-qzLsGqo`(node: q1_2, position: Long, source: p0_2, pointerType: Int, isTouchEvent: Boolean) {
        node.`hitTest-6fMxITs$ui_release`(position, source, pointerType, isTouchEvent)
    }

    override fun d(): Int = 16

    override fun e() {}

    override fun f(p1: Any?) {
        p1 as hb.c_2
    }

    override fun g(p1: Bitmap?, p2: q7.a_2?) {}

    override fun get(): Any {
        return n5.b_2(Executors.newSingleThreadExecutor(), 2)
    }

    /**
     * A null array is written as length -1, so a reader can tell null from an empty array, which
     * is written as length 0 with no elements.
     */
    override fun i(p1: Any?, p2: Parcel) {
        val fieldType = p1 as BooleanArray?
        if (fieldType == null) {
            p2.writeInt(-1)
        } else {
            p2.writeInt(fieldType.size)
            p2.writeBooleanArray(fieldType)
        }
    }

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

    override fun j(p1: String?) {}

    override fun k(p1: Any?) {
        (p1 as MutableList<*>).clear()
    }

    override fun l(p1: String?, p2: String?) {}

    /**
     * Any failure refreshes the current user, but only when one is signed in.
     */
    override fun onFailure(request: BaseRequest?, error: ApiException?) {
        if (AppSession.getInstance().getCurrentUser() != null) {
            AppSession.getInstance().refreshCurrentUser()
        }
    }

    override fun now(): mn.p_2 {
        val instant = Instant.now()
        return nn.a_2.toKotlinInstant(instant)
    }

    override fun o(p1: Boolean) {}

    override fun p(p1: Int, p2: View?) {
        p1.toString()
    }

    override fun shouldHitTestChildren(node: q1_2): Boolean = true

    override fun t() {}

    override fun toString(): String {
        return when (kind) {
            5 -> "AbsoluteArrangement#Center"
            7 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    override fun onSuccess(request: BaseRequest?, result: Any?) {
        result as AppSession
    }

    companion object {
        /**
         * Null is ignored and IOException from close is swallowed; other exceptions still
         * propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val appInfo = context.applicationInfo
            val splitSourceDirs: Array<String>? = appInfo.splitSourceDirs
            return if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
                Array(splitSourceDirs.size + 1) { idx ->
                    if (idx == 0) appInfo.sourceDir else splitSourceDirs[idx - 1]
                }
            } else {
                arrayOf(appInfo.sourceDir)
            }
        }

        @JvmStatic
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
        fun listLibraryNames(context: Context, extension: String): Array<String> {
            // Matches lib/<abi>/<extension> with exactly one directory level between; group 1 is
            // that directory name.
            val pattern = Pattern.compile(
                "lib" + java.io.File.separatorChar + "([^\\" + java.io.File.separatorChar + "]*)" +
                        java.io.File.separatorChar + extension
            )
            // A set, so a name found in several APKs is listed once.
            val libraryNames = HashSet<String>()
            for (apkPath in getApkPaths(context)) {
                val zipFile = try {
                    java.util.zip.ZipFile(java.io.File(apkPath), 1)
                } catch (e: IOException) {
                    // An APK that cannot be opened is skipped rather than failing the whole
                    // listing.
                    continue
                }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        libraryNames.add(matcher.group(1))
                    }
                }
            }
            return libraryNames.toTypedArray()
        }
    }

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
        }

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
