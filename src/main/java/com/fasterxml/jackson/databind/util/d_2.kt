/*
 * Presents three kinds of source as an InputStream, and every override branches on the kind code
 * a. Kind 0 reads a ByteBuffer from its current position. Kind 1 reads directly from a j_2. Any
 * other value is handled as an a1_2 whose bufferField is refilled from source with 8192L when it
 * is empty. Each branch casts d according to a, so a kind that does not match the object in d
 * throws ClassCastException. For the a1_2 kind, available, both read methods and transferTo throw
 * IOException("closed") whenever the a1_2's field a is true.
 */
package com.fasterxml.jackson.databind.util

import uo.a1_2
import uo.b_2
import uo.j_2
import uo.l_2
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlin.math.min

// Reads from a ByteBuffer (a == 0), a buffer (a == 1) or a buffered source (a == 2).
class d_2 private constructor(@JvmField val d: Any, @JvmField val a: Int) : InputStream() {
    /**
     * The caller's kind must agree with the object passed: 1 for a j_2, and any value other than 0
     * or 1 for an a1_2.
     */
    constructor(source: l_2, kind: Int) : this(source as Any, kind)

    constructor(byteBuffer: ByteBuffer) : this(byteBuffer, 0)

    private fun a() {
        return
    }

    override fun available(): Int {
        return when (a) {
            0 -> {
                val byteBuffer = d as ByteBuffer
                byteBuffer.remaining()
            }
            1 -> {
                val buffer = d as j_2
                // The Long is clamped to fit the Int return type; for example, 3000000000 becomes
                // 2147483647.
                min(buffer.a, Int.MAX_VALUE.toLong()).toInt()
            }
            else -> {
                val bufferedSource = d as a1_2
                if (bufferedSource.a) {
                    throw IOException("closed")
                }
                val bufferField = bufferedSource.bufferField
                min(bufferField.a, Int.MAX_VALUE.toLong()).toInt()
            }
        }
    }

    @Throws(IOException::class)
    override fun close() {
        when (a) {
            0 -> super.close()
            // For kind 1, close does nothing and leaves the wrapped j_2 untouched.
            1 -> {
                return
            }
            else -> {
                val bufferedSource = d as a1_2
                bufferedSource.close()
                return
            }
        }
    }

    override fun read(): Int {
        return when (a) {
            0 -> {
                val byteBuffer = d as ByteBuffer
                // Masking with 255 turns a signed byte such as -1 into 255, which keeps -1 free to
                // mean end of stream.
                if (byteBuffer.hasRemaining()) byteBuffer.get().toInt() and 255 else -1
            }
            1 -> {
                val buffer = d as j_2
                if (buffer.a > 0) buffer.readByte().toInt() and 255 else -1
            }
            else -> {
                val bufferedSource = d as a1_2
                if (bufferedSource.a) {
                    throw IOException("closed")
                }
                // A refill happens only when bufferField.a is 0, and -1 is returned only when that
                // refill also returns -1L.
                if (bufferedSource.bufferField.a == 0L && bufferedSource.source.read(bufferedSource.bufferField, 8192L) == -1L) {
                    -1
                } else {
                    bufferedSource.bufferField.readByte().toInt() and 255
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun read(bytes: ByteArray, offset: Int, length: Int): Int {
        return when (a) {
            0 -> {
                val byteBuffer = d as ByteBuffer
                length.let {
                    if (!byteBuffer.hasRemaining()) {
                        -1
                    } else {
                        // At most the remaining bytes are copied: asking for 100 with 30 remaining
                        // copies 30 and returns 30. A length of 0 while bytes remain returns 0,
                        // not -1.
                        val min = min(length, byteBuffer.remaining())
                        byteBuffer.get(bytes, offset, min)
                        min
                    }
                }
            }
            1 -> {
                val buffer = d as j_2
                buffer.read(bytes, offset, length)
            }
            else -> {
                val bufferedSource = d as a1_2
                if (bufferedSource.a) {
                    throw IOException("closed")
                }
                b_2.a(bytes.size.toLong(), offset.toLong(), length.toLong())
                if (bufferedSource.bufferField.a == 0L && bufferedSource.source.read(bufferedSource.bufferField, 8192L) == -1L) {
                    -1
                } else {
                    // This reads only what is in bufferField after at most one refill, so it can
                    // return fewer than length bytes even when more data follows.
                    val read = bufferedSource.bufferField.read(bytes, offset, length)
                    read
                }
            }
        }
    }

    override fun toString(): String {
        return when (a) {
            0 -> super.toString()
            1 -> {
                // Only $buffer is interpolated, so the result is the j_2's own toString followed
                // by the literal text ".inputStream()".
                val buffer = d as j_2
                "$buffer.inputStream()"
            }
            else -> {
                val bufferedSource = d as a1_2
                "$bufferedSource.inputStream()"
            }
        }
    }

    @Throws(IOException::class)
    override fun transferTo(out: OutputStream): Long {
        // Only a kind of exactly 2 takes the path below; kinds 0 and 1 use InputStream's default
        // copy loop, which goes through read.
        if (a != 2) {
            return super.transferTo(out)
        }
        val bufferedSource = d as a1_2
        if (bufferedSource.a) {
            throw IOException("closed")
        }
        var i = 0L
        // Each pass writes the whole of bufferField.a to out, adds that amount to i and then
        // refills. The loop ends when the buffer is empty and a refill returns -1L, so i is the
        // total passed to writeTo.
        while (bufferedSource.bufferField.a != 0L || bufferedSource.source.read(bufferedSource.bufferField, 8192L) != -1L) {
            val bufferField = bufferedSource.bufferField
            val j = bufferField.a
            i += j
            bufferField.writeTo(out, j)
        }
        return i
    }
}
