/*
 * Starts the web payment flow for one payment template and hands it to the caller's result
 * launcher, so the outcome arrives as an ActivityResult. The template and its web module travel as
 * Parceler-wrapped extras, next to a flag marking the flow as a payment.
 */
package com.albelix.v2.sessionDetail

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.albelix.mfClass.model.MFPaymentTemplate
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import org.parceler.Parcels

/** Opens the payment template's web flow; its result comes back through the launcher. */
fun launchPayment(
    context: Context,
    paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    template: MFPaymentTemplate
) {
    val intent = Intent(context, SSOActivityWebView::class.java).apply {
        putExtra("paymentTemplate", Parcels.wrap(template))
        putExtra("isFromPayment", true)
        // Wrapping with an explicit class makes Parceler use WebModule's own wrapper, whatever the
        // web module's runtime type.
        putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, template.webModule))
    }
    paymentLauncher.launch(intent)
}
