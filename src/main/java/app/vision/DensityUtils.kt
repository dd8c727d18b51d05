package app.vision

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.media.Image
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.fasterxml.jackson.databind.o_2
import com.google.zxing.j_2
import fonts.FontProvider
import com.google.zxing.common.BitMatrix
import grid.PerspectiveTransform
import injection.GetFieldAction
import injection.SetFieldAction
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.security.AccessController
import java.security.PrivilegedActionException
import parcel.ParcelLoopException
import retry.RetryCause

abstract class DensityUtils {

    constructor()

    constructor(kind: Int)

    /**
     * Default implementation. Override as necessary.
     *
     * @return true (should retry)
     */
    open fun shouldRetry(cause: RetryCause): Boolean {
        return true
    }

    /**
     * Reads the abstract mapper on each call, so the answer follows its current value.
     */
    open fun hasMapper(): Boolean {
        return mapper != null
    }

    abstract val mapper: o_2?

    abstract fun onError(error: Throwable)

    abstract fun onProvider(provider: FontProvider)

    abstract fun onMessage(message: String)

    abstract fun describe(): String



    companion object {
        /**
         * Converts the packed RGBA pixels of the image's first plane to an ARGB_8888 bitmap.
         */
       @JvmStatic
       fun toBitmap(image: Image): Bitmap {
            val planes: Array<Image.Plane> = image.planes
            val width = image.getWidth()
            val height = image.getHeight()
            val pixels = IntArray(width * height)
            val buffer: ByteBuffer = planes[0].buffer
            // Assumes the first plane holds width * height packed 4-byte pixels with no row
            // padding. A shorter buffer makes get() throw.
            buffer.asIntBuffer().get(pixels)
            for (i in 0 until width * height) {
                val color: Int = pixels[i]
                // Channels are read from the int as produced by asIntBuffer(), with red in the
                // lowest byte and alpha in the highest.
                val red = color and 0xff
                val green = color shr 8 and 0xff
                val blue = color shr 16 and 0xff
                val alpha = color shr 24 and 0xff
                pixels[i] = Color(red, green, blue, alpha).toArgb()
            }
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)
        }





        @JvmStatic
        fun resolveResourceId(context: Context, attrResId: Int): Int {
            val arr: TypedArray = context.obtainStyledAttributes(
                    android.R.style.Animation_Activity, intArrayOf(attrResId))
            // Returns -1 when the style does not define the attribute. The array must be recycled
            // after reading.
            var resId: Int = arr.getResourceId(0, -1)
            arr.recycle()
            return resId
        }



        /**
         * Writes [value] into the [field] declared by [clazz] on the [toObject] object,
         * using a privileged action.
         */
        @JvmStatic
        fun setFieldValue(clazz: Class<*>, toObject: Any, field: String, value: Any?) {
            try {
                // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
                val fieldToWrite: Field = clazz.getDeclaredField(field)
                AccessController.doPrivileged(SetFieldAction(fieldToWrite, toObject, value))
            } catch (e: NoSuchFieldException) {
                // Every failure is wrapped in ParcelLoopException. Only the missing-field case
                // names the field and the object's runtime class.
                throw ParcelLoopException(
                        ("NoSuchFieldException Exception during field injection: "
                                + field + " in " + toObject.javaClass), e)
            } catch (e: PrivilegedActionException) {
                throw ParcelLoopException(
                        "PrivilegedActionException Exception during field injection", e)
            } catch (e: Exception) {
                throw ParcelLoopException("Exception during field injection", e)
            }
        }

        /**
         * Reads the [field] declared by [clazz] from the [toObject] object, using a privileged action.
         */
        @JvmStatic
        fun injectField(toObject: Any, clazz: Class<*>, field: String?): Any? {
            return try {
                // A null field name makes getDeclaredField throw NullPointerException, which the
                // last catch wraps.
                val injectedField: Field = clazz.getDeclaredField(field)
                AccessController.doPrivileged(GetFieldAction(injectedField, toObject))
            } catch (e: NoSuchFieldException) {
                throw ParcelLoopException(
                        ("NoSuchFieldException Exception during field injection: "
                                + field + " in " + toObject.javaClass), e)
            } catch (e: PrivilegedActionException) {
                throw ParcelLoopException(
                        "PrivilegedActionException Exception during field injection", e)
            } catch (e: Exception) {
                throw ParcelLoopException("Exception during field injection", e)
            }
        }


        /**
         * Rounds the given value to an {@code int}. Note the values are clipped to the smallest and
         * greatest values that can be expressed with an integer.
         */
        @JvmStatic
        fun roundToInt(value: Double): Int {
            // NaN has no integer value, so it is rejected rather than mapped to 0.
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (value > Int.MAX_VALUE.toDouble()) {
                return Int.MAX_VALUE
            } else if (value < Int.MIN_VALUE.toDouble()) {
                return Int.MIN_VALUE
            }
            // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2. Out-of-range
            // values are clipped above, so 3e9 becomes Int.MAX_VALUE.
            return Math.round(value).toInt()
        }

        /**
         * Rounds the given value to an {@code int}. Note the values are clipped to the smallest and
         * greatest values that can be expressed with an integer.
         */
         @JvmStatic
         fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Float) already clamps to the Int range, so no explicit clipping is
            // needed.
            return Math.round(value)
        }

        /**
         * Rounds the given value to an {@code long}. Note the values are clipped to the smallest and
         * greatest values that can be expressed with an long.
         */
        @JvmStatic
        fun roundToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Double) already clamps to the Long range.
            return Math.round(value)
        }

        /**
         * This method samples an image corresponding to the passed in bit matrix and a transform of points from
         * current image to desired image. It basically transforms every point from the desired image to a point
         * from the current image and then samples the current image's pixel value of the transformed point.
         */
        @JvmStatic
        @Throws(j_2::class)
        fun sampleGrid(
                image: BitMatrix,
                dimensionX: Int,
                dimensionY: Int,
                transform: PerspectiveTransform): BitMatrix {

            // A zero or negative dimension cannot size the output matrix.
            if (dimensionX <= 0 || dimensionY <= 0) {
                throw j_2.a()
            }
            val bits = BitMatrix(dimensionX, dimensionY)
            // Holds one row as x,y pairs: sample i sits at indices 2i and 2i+1.
            val points = FloatArray(2 * dimensionX)
            val a11 = transform.a11
            val a21 = transform.a21
            val a31 = transform.a31
            val a12 = transform.a12
            val a22 = transform.a22
            val a32 = transform.a32
            val a13 = transform.a13
            val a23 = transform.a23
            val a33 = transform.a33
            val maxX = image.width
            val maxY = image.height
            // The loops stop before this index, so their last pass starts at the final pair. For
            // dimensionX = 3 it is 5, and passes start at 0, 2 and 4.
            val size = 2 * dimensionX - 1
            for (y in 0 until dimensionY) {
                val max = points.size
                val iValue = y + 0.5f
                var x = 0
                while (x < max) {
                    // Centre of the pixel.
                    points[x] = x / 2 + 0.5f
                    points[x + 1] = iValue
                    x += 2
                }
                // Map every point through the perspective transform
                x = 0
                while (x < size) {
                    val px = points[x]
                    val py = points[x + 1]
                    val denominator = a13 * px + a23 * py + a33
                    points[x] = (a11 * px + a21 * py + a31) / denominator
                    points[x + 1] = (a12 * px + a22 * py + a32) / denominator
                    x += 2
                }
                // Quick check to see if points transformed to something inside the image;
                // sufficient to check the endpoints
                var nudged = true
                x = 0
                // Scans inward only while points keep needing a nudge, so interior points are not
                // checked here.
                while (x < size && nudged) {
                    val ix = points[x].toInt()
                    val iy = points[x + 1].toInt()
                    // toInt truncates toward zero, so coordinates just past either edge reach -1
                    // or max and get clamped onto the edge. Anything further out fails.
                    if (ix < -1 || ix > maxX || iy < -1 || iy > maxY) {
                        throw j_2.a()
                    }
                    nudged = false
                    if (ix == -1) {
                        points[x] = 0.0f
                        nudged = true
                    } else if (ix == maxX) {
                        points[x] = (maxX - 1).toFloat()
                        nudged = true
                    }
                    if (iy == -1) {
                        points[x + 1] = 0.0f
                        nudged = true
                    } else if (iy == maxY) {
                        points[x + 1] = (maxY - 1).toFloat()
                        nudged = true
                    }
                    x += 2
                }
                // Same check from the other end
                nudged = true
                // Starts at the last pair and walks back toward the first.
                x = max - 2
                while (x >= 0 && nudged) {
                    val ix = points[x].toInt()
                    val iy = points[x + 1].toInt()
                    if (ix < -1 || ix > maxX || iy < -1 || iy > maxY) {
                        throw j_2.a()
                    }
                    nudged = false
                    if (ix == -1) {
                        points[x] = 0.0f
                        nudged = true
                    } else if (ix == maxX) {
                        points[x] = (maxX - 1).toFloat()
                        nudged = true
                    }
                    if (iy == -1) {
                        points[x + 1] = 0.0f
                        nudged = true
                    } else if (iy == maxY) {
                        points[x + 1] = (maxY - 1).toFloat()
                        nudged = true
                    }
                    x -= 2
                }
                try {
                    x = 0
                    while (x < max) {
                        val ix = points[x].toInt()
                        val iy = points[x + 1].toInt()
                        // The checks above may leave interior points out of range. An out-of-range
                        // lookup is turned into the same failure by the catch below.
                        if (image.get(ix, iy)) {
                            // Black(-ish) pixel
                            bits.set(x / 2, y)
                        }
                        x += 2
                    }
                } catch (aioobe: ArrayIndexOutOfBoundsException) {
                    // This feels wrong, but, sometimes if the finder patterns are misidentified, the resulting
                    // transform gets "twisted" such that it maps a straight line of points to a set of points
                    // whose endpoints are in bounds, but others are not. There is probably some mathematical
                    // way to detect this about the transformation that I don't know yet.
                    // This results in an ugly runtime exception despite our clever checks above -- can't have
                    // that. We could check each point's coordinates but that feels duplicative. We settle for
                    // catching and wrapping ArrayIndexOutOfBoundsException.
                    throw j_2.a()
                }
            }
            return bits
        }

        /**
         * Translate status code to String
         */
        @JvmStatic
        fun statusCodeToString(statusCode: Int): String {
            // Any code not listed falls through to a message that carries the raw number.
            return when (statusCode) {
                -1 ->   "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> "unknown status code: $statusCode"
            }
        }



    }



}
