// Library roles that R8 merged into app.util.NoOpCallback (Compose arrangements and savers, Jackson,
// zxing's Data Matrix encoder, the transport scheduler config, media data sources, a preference summary),
// moved here unchanged: the served libraries do this work. Not compiled (build/excluded/start-and-core.txt).
package app.util

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.compose.ui.layout.y_2
import androidx.compose.ui.text.input.l0_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.auth2.LogoutSession
import app.device.DeviceIdentity
import app.timing.CountdownGate
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

open class NoOpCallbackLibraryRoles(@JvmField val arrangementType: Int) :
    SubscriptionCallback,
    y_2,
    l0_2,
    y3.c_2,
    c0.o_2,
    c8.m_2,
    com.google.zxing.r_2,
    am.b_2,
    d6.b_2,
    e7.b_2,
    ApiCallback,
    a1.x_2,
    ke.c_2,
    m4.j_2,
    n4.e,
    k8.a_2,
    s9.b_2,
    w7.e0_2 {


    override fun accept(error: Any?) {
        (error as Throwable).message
    }

    override fun arrange(
        density: f2.e,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: f2.a0_2,
        outPosition: IntArray
    ) {
        // Type 5 ignores layoutDirection and always places the items at the right or bottom end of
        // totalSize with the last flag false; every other type places them from the left or top in
        // Ltr and from the right or bottom, with the last flag true, in any other direction.
        when (this.arrangementType) {
            5 -> c0.t_2.INSTANCE.`placeRightOrBottom$foundation_layout`(totalSize, sizes, outPosition, false)
            else -> {
                if (layoutDirection == f2.a0_2.Ltr) {
                    c0.t_2.INSTANCE.`placeLeftOrTop$foundation_layout`(sizes, outPosition, false)
                } else {
                    c0.t_2.INSTANCE.`placeRightOrBottom$foundation_layout`(totalSize, sizes, outPosition, true)
                }
            }
        }
    }

    /**
     * The text must be a Map, or the cast throws; the result is its entry under path.c, or null
     * when there is no such key.
     */
    override fun b(path: com.fasterxml.jackson.databind.introspect.c_2, text: Any?): Any? {
        return (text as Map<*, *>)[path.c as String?]
    }

    /**
     * Each Long holds two floats as raw bits; only the low 32 bits are read from each. For
     * example, a source low half of 200f and a destination low half of 100f give a scale of 0.5.
     */
    override fun c(srcSize: Long, dstSize: Long): Long {
        // Scales both axes by the ratio of the destination height to the source height.
        val scale = Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
        // The same scale goes into both halves; masking the low half keeps the sign bits of a
        // negative scale from overwriting the high half.
        val packed = (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xffffffffL)
        return packed
    }

    override fun create(): Any {
        return p7.a0_2()
    }

    override fun d(p: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun f(): o6.a_2 {
        throw IllegalStateException("not implemented")
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one shows the not_set string
     * instead of the stored text.
     */
    override fun g(p: Preference?): CharSequence? {
        val editTextPreference = p as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.e0)) {
            editTextPreference.a.getString(R.string.not_set)
        } else {
            editTextPreference.e0
        }
    }

    /**
     * Builds one w9.b_2 entry each for DEFAULT, HIGHEST and VERY_LOW; only VERY_LOW carries the
     * DEVICE_IDLE flag, and the other two get an empty set.
     */
    override fun get(): Any {
        val clock = DeviceIdentity(28)
        val configs = HashMap<n9.d_2, w9.b_2>()
        val defaultPriority = n9.d_2.DEFAULT
        val noFlags: Set<w9.c_2>? = Collections.emptySet()
        if (noFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[defaultPriority] = w9.b_2(30_000L, 86_400_000L, noFlags)
        val highestPriority = n9.d_2.HIGHEST
        if (noFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[highestPriority] = w9.b_2(1_000L, 86_400_000L, noFlags)
        val veryLowPriority = n9.d_2.VERY_LOW
        if (noFlags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags: Set<w9.c_2>? = Collections.unmodifiableSet(HashSet(Arrays.asList(w9.c_2.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[veryLowPriority] = w9.b_2(86_400_000L, 86_400_000L, idleFlags)
        // Every value of n9.d_2 needs an entry in configs, so adding a priority value without
        // adding an entry here makes get() throw.
        if (configs.keys.size < n9.d_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return w9.a_2(clock, configs)
    }

    override fun h(intValue: Int): Int {
        return intValue
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Only codes 6, 7 and 8 reach the cast, which throws if value is neither null nor a Throwable;
     * all other codes return at once.
     */
    override fun j(code: Int, value: Any?) {
        if (code != 6 && code != 7 && code != 8) {
            return
        }
        value as Throwable?
    }

    override fun k(p: Float): Boolean {
        return false
    }

    /**
     * buffer[0] holds a placeholder for the length header. Characters are taken from context until
     * it has none left or the check at the next position stops the loop, which also sets context.e
     * to 0.
     */
    override fun l(context: ke.d_2) {
        val buffer = StringBuilder()
        var index = 0
        buffer.append('\u0000')
        var codewords: StringBuilder
        while (true) {
            val hasMore = context.b()
            codewords = context.c
            if (!hasMore) {
                break
            }
            buffer.append(context.a())
            val position = ++context.d
            if (com.bumptech.glide.d_2.r(context.a, position, 5) != 5) {
                context.e = 0
                break
            }
        }
        // dataCount leaves out the placeholder, and currentSize adds one back for the header
        // before context.c is called with it.
        val dataCount = buffer.length - 1
        val currentSize = codewords.length + dataCount + 1
        context.c(currentSize)
        val mustPad = if (context.f.b - currentSize > 0) 1 else 0
        if (context.b() || mustPad != 0) {
            // Up to 249, one header char holds the count. Above that, two chars are used: for 300
            // they are 300/250+249 = 250 and 300%250 = 50. Counts over 1555 throw.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = buffer.length
        while (index < length) {
            val ch = buffer[index]
            // Pseudo-random scrambling of each byte by its codeword position.
            var randomized = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            if (randomized > 255) {
                randomized -= 256
            }
            context.d(randomized.toChar())
            index++
        }
    }

    /**
     * fileDescriptor must be a ByteBuffer; it is wrapped in w7.d0_2 and given to the extractor as
     * its data source.
     */
    @Throws(IOException::class)
    override fun m(mex: MediaExtractor, fileDescriptor: Any?) {
        val buffer = fileDescriptor as ByteBuffer
        mex.setDataSource(w7.d0_2(buffer))
    }

    override fun n(): Float {
        return 1.0f
    }

    override fun r(): Float {
        return 0.0f
    }

    /**
     * Reads the eight-item list in the order save writes it: list[3] and list[4] are the two Int
     * halves of the pre-selection and list[5] and list[6] those of the post-selection, so the two
     * methods must change together.
     */
    override fun restore(value: Any): Any? {
        val list = value as List<*>
        val index = list.get(0) as Int
        val preText = list.get(1) as String
        val postText = list.get(2) as String
        val preSelectionStart = list.get(3) as Int
        val preSelection = t1.s1_2.a(preSelectionStart, list.get(4) as Int)
        val postSelectionStart = list.get(5) as Int
        val postSelection = t1.s1_2.a(postSelectionStart, list.get(6) as Int)
        val timeInMillis = list.get(7) as Long
        return k0.e(index, preText, postText, preSelection, postSelection, timeInMillis)
    }

    override fun s(intValue: Int): Int {
        return intValue
    }

    /**
     * Each packed selection Long is split into its high 32 bits, then its low 32 bits, so restore
     * can rebuild it from two Ints.
     */
    override fun save(context: a1.a0_2, parameter: Any?): Any? {
        val o = parameter as k0.e
        val preSelection = o.b
        val postSelection = o.c
        return listOf(
            o.a,
            o.preText,
            o.postText,
            (preSelection shr 32).toInt(),
            (preSelection and 0xffffffffL).toInt(),
            (postSelection shr 32).toInt(),
            (postSelection and 0xffffffffL).toInt(),
            o.d
        )
    }

    /**
     * fileDescriptor must be a ByteBuffer, or the cast throws.
     */
    override fun t(mmr: MediaMetadataRetriever, fileDescriptor: Any?) {
        val buffer = fileDescriptor as ByteBuffer
        mmr.setDataSource(w7.d0_2(buffer))
    }

    /**
     * Only types 5 and 6 have their own names; any other type falls back to Object's toString.
     */
    override fun toString(): String {
        return when (this.arrangementType) {
            5 -> "AbsoluteArrangement#Right"
            6 -> "Arrangement#Start"
            else -> super.toString()
        }
    }
}
