// Library code that R8 merged into MiscHelpers (com/albelix/utils/MiscHelpers.kt) in the first
// commit: Glide's resource lookup, bitmap pool, media-frame decoders and disk-cache writer, Play
// services' location lookup, Compose's arrangement and scale internals, an Rx function. The libraries
// provide these themselves, so this file stays out of the build (build/excluded/start-and-core.txt);
// MiscHelpers keeps the app's roles.
package com.albelix.utils

// ---- MiscHelpers.kt, first commit lines 11-14
import androidx.compose.ui.layout.b4_2
import androidx.compose.ui.layout.c4_2
import java.io.File
import java.io.InputStream
// ---- MiscHelpers.kt, first commit lines 16-18
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
// ---- MiscHelpers.kt, first commit lines 26-44
    }

    /**
     * d records which lookup matched: 1 when e returned non-zero, -1 when k did. When both return
     * 0, b and d keep whatever qh.a_2() set.
     */
    fun lookupResource(context: Context, name: String, loader: xa.c_2): qh.a_2 {
        val result = qh.a_2()
        result.c = loader.e(context, name, true)
        if (result.c != 0) {
            result.d = 1
            return result
        } else {
            result.b = loader.k(context, name)
            if (result.b != 0) {
                result.d = -1
            }
            return result
        }
// ---- MiscHelpers.kt, first commit lines 70-98
        /**
         * Returns null when the request throws or the latch check fails. Otherwise it returns
         * whatever the listener stored, which may itself be null.
         */
        fun getCurrentLocation(client: na.z_2?): Location? {
            pa.y_2.a(
                "GoogleApiClient parameter is required.",
                client != null
            )
            val api: com.google.android.gms.common.api.d_2 = com.google.android.gms.internal.location.e.j
            val locationClient = client!!.e() as com.google.android.gms.internal.location.q_2
            val result = AtomicReference<Location?>()
            val countDownLatch = CountDownLatch(1)
            val taskSource = ob.h_2()
            try {
                locationClient.D(hb.b_2(Long.MAX_VALUE, 0, false, null), taskSource)
            } catch (e: Exception) {
                return null
            }
            val listener = com.google.android.gms.internal.location.d_2(result, countDownLatch, 1)
            taskSource.a.b(listener)

            val unit = TimeUnit.SECONDS
            return if (kotlin.jvm.internal.z0_2.I(countDownLatch)) {
                result.get()
            } else {
                null
            }
        }
// ---- MiscHelpers.kt, first commit lines 101-105
    override fun b(value: n7.h_2): File? {
        return null
    }

    override fun accept(value: Any?) {
// ---- MiscHelpers.kt, first commit lines 109-138
    override fun apply(value: Any?) {
        val message = value as s6.a_2
        val newState = s6.b_2.SCHEDULED
        message.javaClass
    }

    override fun apply_2(value: Any?): Any? {
        var message = value as w6.k
        val subscription = message.clone()
        subscription.c(null)
        return subscription
    }

    override fun arrange(density: f2.e, totalSize: Int, sizes: IntArray, direction: f2.a0_2, outPositions: IntArray) {
        c0.t_2.INSTANCE.`placeSpaceBetween$foundation_layout`(totalSize, sizes, outPositions, false)
    }

    /**
     * Both halves of the result hold the low 32 bits of b2. For 1.0f (0x3F800000) the result is
     * 0x3F8000003F800000.
     */
    override fun c(a: Long, b: Long): Long {
        val a1 = kotlin.jvm.internal.d0_2.b(a, b)
        val b2 = a1.toRawBits()
        val result = b2.toLong() shl 32 or (0xFFFFFFFFL and b2.toLong())
        val bVar: b4_2 = c4_2.Companion
        return result
    }

    override fun d(width: Int, height: Int, config: Bitmap.Config): Bitmap {
// ---- MiscHelpers.kt, first commit lines 147-157
    override fun f(h: n7.h_2, block: ff.t_2) {
    }

    override fun g(
        param1: com.fasterxml.jackson.databind.introspect.c_2,
        param2: com.fasterxml.jackson.annotation.h1_2
    ): String? {
        return ""
    }

    override fun i(): Long {
// ---- MiscHelpers.kt, first commit lines 170-266
    override fun l(state: ke.d_2) {
        val encoded = state.a
        val dst = state.c
        val longest = StringBuilder()

        while (state.b()) {
            var code = state.a()
            // '␣'..'?' keep their codes 32..63, and '@'..'^' shift down to 0..30, so every token
            // fits in six bits.
            val token = when (code) {
                in ' '.code..'?'.code -> {
                    code.toChar()
                }

                in '@'.code..'^'.code -> {
                    (code - '@'.code).toChar()
                }

                else -> {
                    // Characters outside ' '..'^' never yield a token; this branch always throws.
                    com.bumptech.glide.d_2.h(code.toChar())
                    throw NullPointerException()
                }
            }
            longest.append(token)
            // state.d counts consumed input characters. The final block subtracts from it to give
            // back unused ones.
            state.d += 1

            if (longest.length < 4) {
                continue
            }
            dst.append(packSixBitGroup(longest))
            // Every full group of four is flushed here, so at most three values are left over
            // after the loop.
            longest.delete(0, 4)

            if (com.bumptech.glide.d_2.r(encoded, state.d, 4) != 4) {
                state.e = 0
                break
            }
        }

        // Appends value 31 to the leftover values, so longest always has one to four entries
        // below.
        longest.append('\u001f')
        try {
            val b = longest.length
            if (b == 0) {
                return
            }
            if (b == 1) {
                state.c(dst.length)
                var c = state.f.b - dst.length
                val d = encoded.length - state.g - state.d
                if (d > c) {
                    state.c(dst.length + 1)
                    c = state.f.b - dst.length
                }
                if (d <= c && c <= 2) {
                    return
                }
            }
            // Guards the three-leftover bound from the loop plus the one appended value.
            if (b > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // e counts the real leftover values, excluding the appended one.
            val e = b - 1
            val packSixBitGroup = packSixBitGroup(longest)

            var isFinal = !(state.b() || e > 2)

            if (e <= 2) {
                state.c(dst.length + e)
                if (state.f.b - dst.length >= 3) {
                    state.c(dst.length + packSixBitGroup.length)
                    isFinal = false
                }
            }

            if (isFinal) {
                state.f = null
                // Rewinds the read position over the e values that were not written, so they are
                // read again later.
                state.d -= e
            } else {
                dst.append(packSixBitGroup)
            }
        } finally {
            // Runs on every exit, including the early returns and the throw from the token
            // mapping.
            state.e = 0
        }
    }

    override fun m(extractor: MediaExtractor, pfd: Any?) {
// ---- MiscHelpers.kt, first commit lines 281-285
    override fun s(loadContainer: t7.x_2): t7.r_2 {
        return t7.y_2(loadContainer.b(t7.h_2::class.java, InputStream::class.java), 1)
    }

    override fun t(mmr: MediaMetadataRetriever, any: Any?) {
// ---- MiscHelpers.kt, first commit lines 295-300

    override fun h(
        p0: k6.c_2
    ): a7.e {
        return d7.c_2()
    }
