/*
 * A Gson-mapped membership card with text helpers and barcode rendering. cardReadType selects the
 * symbology through BarCodeType, cardId supplies the encoded data, and barCode passes both to
 * CompatUtils.encodeQrBitmap. bannerImage and cardReadType are mutable, and barCodeType is
 * recomputed on every read.
 */
package app.barcode.parse

import android.graphics.Bitmap
import app.support2.CompatUtils
import com.google.gson.annotations.SerializedName
import com.google.zxing.BarcodeFormat

data class MembershipCardModel(
    @SerializedName("salutation") val salutation: String? = null,
    @SerializedName("fName") val firstName: String? = null,
    @SerializedName("lName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("userImage") val userImage: String? = null,
    @SerializedName("bannerImage") var bannerImage: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("memberId") val memberId: String? = null,
    @SerializedName("cardName") val cardName: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("encode") val encode: String? = null,
    @SerializedName("cardReadType") var cardReadType: String? = null,
    @SerializedName("updateApiFrequency") val updateApiFrequency: Long? = null
) {
    enum class BarCodeType(val value: String) {
        BARCODE128("BARCODE128"),
        QRCODE("QRCODE"),
        BARCODE39("BARCODE39");

        companion object {
            /**
             * Matching is exact and case-sensitive, and anything unmatched falls back to
             * BARCODE128. For example, "QRCODE" gives QRCODE, while "qrcode" or null gives
             * BARCODE128.
             */
            fun fromString(value: String?): BarCodeType =
                entries.firstOrNull { it.value == value } ?: BARCODE128
        }
    }

    /**
     * Recomputed on each access, so assigning cardReadType changes the format used by the next
     * barCode call.
     */
    val barCodeType: BarCodeType get() = BarCodeType.fromString(cardReadType)

    /**
     * Generates the barcode bitmap for the card's barcode type.
     * cardId IS the barcode data.
     */
    fun barCode(width: Int, height: Int): Bitmap? {
        val type = barCodeType
        val format = when (type) {
            BarCodeType.BARCODE128 -> BarcodeFormat.CODE_128
            BarCodeType.BARCODE39 -> BarcodeFormat.CODE_39
            BarCodeType.QRCODE -> BarcodeFormat.QR_CODE
        }
        // CODE_39 requires uppercase only
        val data = when (type) {
            // "ab12" is encoded as "AB12" for BARCODE39, while the other types receive cardId
            // unchanged.
            BarCodeType.BARCODE39 -> barcode().uppercase()
            else -> barcode()
        }
        // Any exception from encoding yields null instead of propagating, so callers must handle a
        // null bitmap.
        return try {
            CompatUtils.encodeQrBitmap(data, format, width, height)
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * A missing cardId gives "", which is still handed to the encoder.
     */
    fun barcode(): String = cardId ?: ""

    /**
     * Null parts are dropped before joining, so a lone first name has no trailing space and two
     * nulls give "".
     */
    fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

    /**
     * memberId "123" gives "No: 123", and null gives "" rather than a bare label; statusText
     * follows the same pattern.
     */
    fun memberNo(): String = memberId?.let { "No: $it" } ?: ""

    fun statusText(): String = status?.let { "Status: $it" } ?: ""
}
