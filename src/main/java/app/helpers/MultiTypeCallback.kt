/*
 * Collects many small callbacks in one class whose behavior is chosen by an integer kind, given
 * directly or fixed by a secondary constructor. It serves as a web action listener, an API request
 * listener and a tab configuration strategy, and many of its bodies are empty. The others refresh
 * the session user on error, write a boolean array to a Parcel or combine packed size values. The
 * companion object does not use kind and finds directory names under lib/ in the app's APKs.
 */
package app.helpers

import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.view.View
import com.google.android.gms.location.LocationAvailability
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.albelix.utils.PermissionResponse
import com.albelix.utils.WebActionListener
import java.io.Closeable
import java.io.IOException
import java.lang.Float.floatToRawIntBits
import java.lang.Float.intBitsToFloat
import java.util.HashSet
import java.util.regex.Pattern
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.session.AppSession

class MultiTypeCallback(val kind: Int) : WebActionListener, RequestListener, TabLayoutMediator.TabConfigurationStrategy {

    private fun consume(result: Any?) {
    }

    override fun updateToken(token: String?) {}

    /** Kind 25: the dots of a slider strip's pager, one tab a page, with no text. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    override fun handleAction(response: PermissionResponse?) {}

    /**
     * Kind 7 ignores the value. Every other kind casts it to Throwable, so a value of any other
     * type throws ClassCastException.
     */
    fun accept(value: Any?) {
        when (kind) {
            7 -> {}
            10 -> {
                val t = value as Throwable
                t.message
            }
            else -> {
                val t = value as Throwable
                t.message
            }
        }
    }

    /**
     * The secondary constructors discard their arguments and only choose the kind.
     */
    constructor(availability: LocationAvailability?) : this(8)

    constructor(dotWidth: IntArray?, animator: ValueAnimator?) : this(13)

    fun b() {}

    /**
     * Each Long holds two floats, one in the high 32 bits and one in the low 32 bits. The result
     * is the larger of the two dst/src ratios, stored in both halves. For example, src 100 by 50
     * and dst 200 by 200 give ratios 2 and 4, so 4 goes in both halves. A zero source half with a
     * positive destination makes its ratio infinite.
     */
    fun c(srcSize: Long, dstSize: Long): Long {
        val scale = maxOf(
            intBitsToFloat((dstSize shr 32).toInt()) / intBitsToFloat((srcSize shr 32).toInt()),
            intBitsToFloat((dstSize and 0xffffffffL).toInt()) / intBitsToFloat((srcSize and 0xffffffffL).toInt())
        )
        // The mask stops sign extension of a negative int from overwriting the high half.
        return (floatToRawIntBits(scale).toLong() shl 32) or (floatToRawIntBits(scale).toLong() and 0xffffffffL)
    }

    fun d(): Int = 16

    fun e() {}

    /**
     * Writes -1 for a null array, otherwise the length followed by 1 or 0 for each element. For
     * example, [true, false] becomes 2, 1, 0.
     */
    fun i(value: Any?, parcel: Parcel) {
        val fieldType = value as BooleanArray?
        if (fieldType == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(fieldType.size)
            for (element in fieldType) {
                parcel.writeInt(if (element) 1 else 0)
            }
        }
    }

    override fun openWebUrl(url: String?) {}

    fun k(list: Any?) {
        (list as MutableList<*>).clear()
    }

    override fun openExternalUrl(url: String?, title: String?) {}

    /**
     * The session user is refreshed only when one is set, and the error itself is not inspected.
     */
    override fun onError(request: ApiRequest?, error: ApiException?) {
        if (AppSession.getInstance().getCurrentUser() != null) {
            AppSession.getInstance().refreshCurrentUser()
        }
    }

    override fun setLoading(loading: Boolean) {}

    fun p(p1: Int, p2: View?) {
        p1.toString()
    }

    override fun openPaywall() {}

    override fun toString(): String {
        return when (kind) {
            5 -> "AbsoluteArrangement#Center"
            7 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    override fun onSuccess(request: ApiRequest?, result: Any?) {
        // The cast throws unless result is an AppSession.
        result as AppSession
    }

    companion object {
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
        fun listLibraryNames(context: Context, extension: String): Array<String> {
            val pattern = Pattern.compile(
                "lib" + java.io.File.separatorChar + "([^\\" + java.io.File.separatorChar + "]*)" +
                        java.io.File.separatorChar + extension
            )
            val libraryNames = HashSet<String>()
            for (apkPath in getApkPaths(context)) {
                val zipFile = try {
                    java.util.zip.ZipFile(java.io.File(apkPath), 1)
                } catch (e: IOException) {
                    continue
                }
                try {
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val matcher = pattern.matcher(entries.nextElement().name)
                        if (matcher.matches()) {
                            libraryNames.add(matcher.group(1))
                        }
                    }
                } finally {
                    closeQuietly(zipFile)
                }
            }
            return libraryNames.toTypedArray()
        }
    }
}
