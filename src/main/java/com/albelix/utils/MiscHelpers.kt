/*
 * Utility class whose members each make a single platform call: creating or recycling bitmaps,
 * reading the boot clock, and pointing a media reader at a file descriptor. Most of its
 * no-argument or single-argument methods do nothing or compute a value they discard. The kind
 * field only affects toString. The companion holds a pure function that packs up to four character
 * codes into a 24-bit number and splits it back into bytes.
 */
package com.albelix.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.View
import java.util.IdentityHashMap

class MiscHelpers(val kind: Int) : ItemClickListener {

    /**
     * Uses kind 18, which toString does not special-case, so it falls back to the default text.
     */
    constructor() : this(18) {
        IdentityHashMap<Any, Any>()
    }

    companion object {
        /**
         * Reads at most the first four characters, treating missing ones as zero, and returns
         * min(length, 3) characters. For example, codes 1, 2, 3, 4 pack to 270532 (0x420C4),
         * giving characters with codes 4, 32 and 196.
         */
        fun packSixBitGroup(longest: StringBuilder): String {
            val length = longest.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // Four 6-bit values packed into one 24-bit number
            val packed = (longest[0].code shl 18) +
                ((if (length >= 2) longest[1].code else 0) shl 12) +
                ((if (length >= 3) longest[2].code else 0) shl 6) +
                (if (length >= 4) longest[3].code else 0)
            // Each output keeps only the low 8 bits of its 8-bit slice.
            val d1 = (packed shr 16 and 0xFF).toChar()
            val d2 = (packed shr 8 and 0xFF).toChar()
            val d3 = (packed and 0xFF).toChar()
            val result = StringBuilder(3)
            result.append(d1)
            if (length >= 2) result.append(d2)
            if (length >= 3) result.append(d3)
            return result.toString()
        }

    }

    /**
     * Fails with an exception when value is null or not a Throwable.
     */
    fun accept(value: Any?) {
        (value as Throwable).message
    }

    fun d(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun e(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Milliseconds since boot, including time spent in deep sleep.
     */
    fun i(): Long {
        return SystemClock.elapsedRealtime()
    }

    fun j(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun k(value: Any?) {
    }

    /**
     * pfd must be a non-null ParcelFileDescriptor, or the cast throws before the extractor is
     * touched.
     */
    fun m(extractor: MediaExtractor, pfd: Any?) {
        extractor.setDataSource((pfd as ParcelFileDescriptor).fileDescriptor)
    }

    fun n(value: Int) {
    }

    fun o() {
    }

    override fun onItemClick(position: Int, view: View) {
        position.toString()
    }

    fun t(mmr: MediaMetadataRetriever, any: Any?) {
        mmr.setDataSource((any as ParcelFileDescriptor).fileDescriptor)
    }

    override fun toString(): String {
        return when (kind) {
            6 -> "AbsoluteArrangement#SpaceBetween"
            else -> super.toString()
        }
    }
}
