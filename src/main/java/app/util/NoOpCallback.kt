/*
 * Groups a subscription and API callback whose result methods discard their input with small
 * helpers: a barcode encoder, a package signature lookup and a message dialog. encode picks a
 * ZXing writer for the requested format and hands it the contents and size. The companion's dialog
 * helper builds a new instance with arrangementType 27 and passes it to DialogActionHandler for
 * the OK button.
 */
package app.util

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.Html
import app.accounts.DialogActionHandler
import app.accounts.UserAccountInfo
import app.actions.SubscriptionCallback
import app.actions.TokenPair
import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.Writer
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.albelix.lambethcouncil.R
import com.albelix.utils.BaseActivity

/**
 * Several small callbacks and strategies in one class; [arrangementType] selects
 * the variant where their behaviour differs.
 */
open class NoOpCallback(@JvmField val arrangementType: Int) :
    SubscriptionCallback,
    ApiCallback {

    override fun onSuccess(call: MfaApiRequest, result: Any?) {
        // The cast succeeds for null or a UserAccountInfo and throws ClassCastException for any
        // other type.
        result as UserAccountInfo?
    }

    override fun onSuccess(z_: TokenPair) {
        // no-op
    }

    @Throws(WriterException::class)
    fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        // Each listed format gets its own writer; for example, QR_CODE selects QRCodeWriter, while
        // an unlisted format such as MAXICODE throws IllegalArgumentException before anything is
        // encoded.
        val encoder: Writer = when (format) {
            BarcodeFormat.EAN_13 -> EAN13Writer()
            BarcodeFormat.EAN_8 -> EAN8Writer()
            BarcodeFormat.UPC_A -> UPCAWriter()
            BarcodeFormat.UPC_E -> UPCEWriter()
            BarcodeFormat.ITF -> ITFWriter()
            BarcodeFormat.CODE_128 -> Code128Writer()
            BarcodeFormat.CODE_39 -> Code39Writer()
            BarcodeFormat.CODE_93 -> Code93Writer()
            BarcodeFormat.CODABAR -> CodaBarWriter()
            BarcodeFormat.DATA_MATRIX -> DataMatrixWriter()
            BarcodeFormat.PDF_417 -> PDF417Writer()
            BarcodeFormat.AZTEC -> AztecWriter()
            BarcodeFormat.QR_CODE -> QRCodeWriter()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        // The writer may throw WriterException, declared above, for contents it cannot encode.
        return encoder.encode(contents, format, width, height)
    }

    override fun onError(i_: MfaApiRequest, g_: ApiException) {
        // no-op
    }

    override fun onFailed() {
        // no-op
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // 64 is PackageManager.GET_SIGNATURES, which asks for signatures to be filled in; an
        // unknown package throws NameNotFoundException.
        return (manager.getPackageInfo(packageName, 64)).signatures
    }

    companion object {

        /**
         * Both shared slots start null, and nothing in this class assigns them.
         */
        @JvmField
        var defaultInstance: NoOpCallback? = null

        @JvmField
        var fallbackInstance: NoOpCallback? = null

        @JvmStatic
        fun showMessageDialog(activity: BaseActivity, message: String) {
            val handler = NoOpCallback(27)
            // Tags in the message are rendered as formatting instead of shown as text.
            val formatted = Html.fromHtml(message)
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("")
            builder.setMessage(formatted)
            // Back presses and outside touches do not dismiss the dialog, so the OK button is the
            // way to close it.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.OK, DialogActionHandler(handler, 11))
            builder.setOnCancelListener({ dialogInterface -> })
            builder.create().show()
        }
    }
}
