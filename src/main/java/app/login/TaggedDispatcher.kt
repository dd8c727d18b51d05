package app.login

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Looper
import android.view.ViewGroup
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import badgemodels.BadgeItem
import app.profile.auth.BadgeViewModel
import app.booking.callbacks.BookingsController
import app.booking.callbacks.ResponseTask
import app.booking.callbacks.SlotPickerHolder
import app.accounts.CallbackTask
import com.google.android.gms.internal.cast.d0_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.Writer
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SingleDaySlotPickerActivity
import com.albelix.lambethcouncil.R
import com.albelix.membership.MFMembershipActivity
import com.albelix.module.LoginSettings
import com.albelix.module.Module
import com.albelix.myfitapplib.gs.GSActivityPayment
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.DispatchRunnable
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.dispatch2.AgreementsCallback
import dataitems.DataItem
import app.heartbeat.ReaderDelegate
import encoding.Collector
import encoding.CollectorSink
import encoding.JsonWriter
import encoding.Sortable
import app.ralrilix.GSBaseRequest
import app.ralrilix.GSTokenRequest
import holders.ListHolder
import images.ImageHandler
import images.ImageView2
import items.Item
import items.ItemInfo
import items.ItemKey
import java.util.Collections
import java.util.WeakHashMap
import kotlin.collections.b1_2
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import notifications.Notifiable
import polling.Pollable
import app.sso.ActivityHolder
import app.result.ApiResultTask

/**
 * Shared callback object; [tag] selects which behaviour each callback performs on [target].
 */
class TaggedDispatcher(@JvmField val target: Any?, @JvmField val tag: Int) :
    FlashMessageListener, RequestListener, ImageHandler, gc.g_2, Collector,
    Sortable, Notifiable, na.m_2, ApiCallback, z4.j_2, b1_2,
    Pollable, Writer {

    constructor(callbacks: ja.s_2?, names: Array<String>?) : this(names, 16)

    constructor(tag: Int) : this(when (tag) {
        // Tag 26 wraps a WeakHashMap in a set, so members are dropped once nothing else holds
        // them.
        26 -> Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
        28 -> ne.h_2(0)
        else -> ReaderDelegate(ge.a_2.o, 4)
    }, tag)

    override fun a(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    override fun accept(o: Any?, o1: Any?) {
        val client: pa.g_2 = o as ja.t_2
        val params = o1 as ob.h_2
        val resultCallback = ja.r_2(2, params)

        val context = client.h
        val dirtyParams = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service = client.s() as ja.j_2
        val clientRequest = com.google.android.gms.common.api.g_2(dirtyParams)

        // The string array passes through as target, set by the secondary constructor with tag 16.
        val flat = target as Array<String>
        val parcel = service.p0()
        // Write order is result callback, string array, then client request. The receiving service
        // reads fields in this same order.
        d0_2.d(parcel, resultCallback)
        parcel.writeStringArray(flat)
        d0_2.c(parcel, clientRequest)

        service.s0(parcel, 7)
    }

    override fun b(): Int {
        val fab = target as ExtendedFloatingActionButton
        // Width is measured minus padding on both sides, plus K and L.
        return fab.measuredWidth - fab.collapsedPadding * 2 + fab.K + fab.L
    }

    override fun collect(sink: CollectorSink) {
        val holder = target as ActivityHolder
        val info = holder.activity as ItemInfo
        val listHolder = info.secondary as ListHolder

        for (item in listHolder.items as List<Item>) {
            sink.add(ReaderDelegate(item, 6))
        }
    }

    override fun onAction(message: FlashMessage?) {
        when (tag) {
            0 -> {
                val task = target as CallbackTask
                val holder = task.first as ActivityHolder
                val activity = holder.activity as ExternalLoginActivity
                activity.flashMessage.hide(true)
                activity.resolveLogin()
            }

            14 -> {
                val holder = (target as ApiResultTask).host as ActivityHolder
                // Failures while hiding or opening the module are swallowed. The flash message is
                // then hidden again, so it closes even if openModule threw.
                try {
                    (holder.activity as MFMembershipActivity).flashMessage.hide(true)
                    (holder.activity as MFMembershipActivity).openModule()
                } catch (e: Exception) {
                }
                (holder.activity as MFMembershipActivity).flashMessage.hide(true)
            }

            19 -> {
                val callback = (target as ApiResultTask).host as AgreementsCallback
                try {
                    (callback.activity as MFAgreementsListActivity).flashMessage.hide(false)
                    (callback.activity as MFAgreementsListActivity).loadAgreements(false)
                } catch (e: Exception) {
                }
            }

            else -> {
                // Any tag not listed above is assumed to wrap a slot picker. Other targets fail
                // with a ClassCastException.
                val slotPicker = ((target as ResponseTask<*>).owner as SlotPickerHolder).activity
                val module = slotPicker.module
                val site = slotPicker.activityDetail.site
                val intent = Intent(slotPicker, GSLoginActivity::class.java)
                intent.putExtra("Module_PARCEL_KEY", ip.k1_2.b(Module::class.java, module))
                intent.putExtra("SITE_PARCEL_KEY", site)
                // Request code 111 identifies the login result in the slot picker's
                // onActivityResult.
                slotPicker.startActivityForResult(intent, 111)
            }
        }
    }

    override fun onLoaded(taggedRequest: MfaApiRequest?, response: Any?) {
        val viewModel = target as BadgeViewModel
        if (response is BadgeItem) {
            // A response that is not a BadgeItem leaves badge info unchanged. The error and
            // loading flags are cleared either way.
            BadgeViewModel.badgeInfoOf(viewModel).postValue(response)
        }
        viewModel.showError.postValue(false)
        viewModel.isLoading.postValue(false)
    }

    /**
     * Corrects the codewords selected by [mode] (all, or every second one) in place and
     * returns the decoder's result.
     */
    @Throws(com.google.zxing.c_2::class)
    fun correctErrors(codewords: ByteArray, start: Int, dataCount: Int, ecCount: Int, mode: Int): Int {
        // Interleaved mode reads every second codeword: mode 1 takes even source indices, mode 2
        // odd ones. Mode 0 takes all of them.
        val total = dataCount + ecCount
        val divisor = if (mode == 0) {
            1
        } else {
            2
        }

        // Sized for one interleaved half. With total 10 and divisor 2 this holds 5 values. An odd
        // total drops its last odd-index codeword.
        val array = IntArray(total / divisor)

        for (sourceIndex in 0 until total) {
            if (mode == 0 || sourceIndex % 2 == mode - 1) {
                // Masking with 0xFF turns signed bytes into 0..255. Without it, byte -1 would
                // reach the decoder as -1 instead of 255.
                array[sourceIndex / divisor] = codewords[sourceIndex + start].toInt() and 0xFF
            }
        }

        val rawResult: Int

        try {
            val decoder = target as ReaderDelegate
            // The EC count is split the same way as the data, so each half is decoded against its
            // own share of error-correction symbols.
            rawResult = decoder.decode(ecCount / divisor, array)
        } catch (e: ge.c_2) {
            // Decoder failures are rethrown as the zxing exception this method declares, so
            // callers see a single failure type.
            throw com.google.zxing.c_2.a()
        }

        // Only data codewords are written back. Corrected EC codewords stay in the array and never
        // reach the caller's buffer.
        for (i in 0 until dataCount) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewords[i + start] = array[i / divisor].toByte()
            }
        }

        return rawResult
    }

    override fun g(): Int {
        return (target as ExtendedFloatingActionButton).L
    }

    override fun j(typeface: Typeface?) {
        val holder = target as hc.c_2
        if (holder.m(typeface)) {
            holder.i(false)
        }
    }

    override fun setBitmap(bitmap: Bitmap) {
        (target as ImageView2).deliver(3, bitmap)
    }

    override fun l(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    fun notifyPreviewFailed() {
        val cameraManager = target as gl.m_2
        // The preview-failed message is sent only while g is set, checked under the h lock so the
        // check and the send happen together.
        synchronized(cameraManager.h) {
            val handler = target as gl.m_2
            if (handler.g) {
                handler.c.obtainMessage(R.id.zxing_preview_failed).sendToTarget()
            }
        }
    }

    override fun onError(taggedRequest: ApiRequest?, error: ApiException?) {
        when (tag) {
            1 -> {
                val activity = target as TrainerLoginActivity
                // API callbacks may arrive off the main thread. Tag 1 and the default branch
                // therefore hop to the UI thread before touching views.
                activity.runOnUiThread(DispatchRunnable(this, 15))
            }

            5 -> {
                val gsWidget = target as GSActivityPayment
                // On a token failure the payment screen falls back to bearer auth, resets its
                // headers and state, then logs GS_TOKEN_FAILURE with the error.
                gsWidget.bearerAllowed = true
                gsWidget.hideLoading()
                gsWidget.flashMessage.hide(true)
                gsWidget.addAuthHeaders()
                gsWidget.applyState(gsWidget.state)

                val helper = gsWidget.addRequestDetails(taggedRequest as GSBaseRequest?)
                androidx.compose.runtime.b_2.t(AnalyticsEventType.GS_TOKEN_FAILURE, helper, "eventType", "sourceId", null)
                helper.putErrorParams(error)
                helper.recordEvent()
                helper.flushEvents()
            }

            else -> {
                val controller = target as BookingsController
                val activity = controller.g()
                // g() may return null when no activity is attached. The result is then dropped
                // silently.
                activity?.runOnUiThread(ResponseTask(this, error, taggedRequest, 4))
            }
        }
    }

    override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int): ee.b_2 {
        // UPC-A is encoded as EAN-13 with a leading "0". For example, "03600029145" becomes
        // "003600029145".
        require(format == BarcodeFormat.UPC_A) { "Can only encode UPC-A, but got $format" }
        return (target as ne.h_2).encode(androidx.compose.runtime.b_2.j("0", contents), BarcodeFormat.EAN_13, width, height)
    }

    override fun showErrorMessage(taggedRequest: MfaApiRequest?, error: ApiException?) {
        val viewModel = target as BadgeViewModel
        if (error != null) {
            // A null error keeps the previous errorString while still showing the error state.
            viewModel.errorString = error.getDescription()
        }
        viewModel.showError.postValue(true)
    }

    override fun dismissAgreements() {
        (target as MFAgreementsListActivity).loadAgreements(false)
    }

    override fun s(): Int {
        return (target as ExtendedFloatingActionButton).K
    }

    override fun sourceIterator(): Iterator<*> {
        return when (tag) {
            // Tag 20 iterates a collection. Every other tag treats target as a CharSequence and
            // iterates its characters.
            20        -> (target as Iterable<*>).iterator()
            else      -> (target as CharSequence).iterator()
        }
    }

    override fun writeParams(writer: JsonWriter) {
        when (tag) {
            7 -> {
                val e = target as ItemInfo
                writer.put("version", e.primary as String?)
                writer.put("build", e.secondary as String?)
            }
            else -> {
                val event = target as ItemKey
                writer.put("ackId", event.ack.id as String?)
                writer.put("itemId", event.itemId)
                writer.put("key", event.key)
                writer.put("userId", event.userId)
            }
        }
    }

    override fun onSuccess(taggedRequest: ApiRequest?, response: Any?) {
        when (tag) {
            1 -> {
                val login = response as LoginSettings?
                (target as TrainerLoginActivity).runOnUiThread(CallbackTask(19, this, login))
            }

            5 -> {
                val token = response as GSTokenRequest?
                (target as GSActivityPayment).runOnUiThread(CallbackTask(21, this, taggedRequest))
            }

            else -> {
                val item = response as DataItem?
                val controller = target as BookingsController
                val activity = controller.g()
                activity?.runOnUiThread(ResponseTask(this, item, taggedRequest, 3))
            }
        }
    }
    companion object {
        @JvmStatic
        fun createListenerHolder(looper: Looper?, o: Any?, type: String?): na.k<*> {
            // Null listener or looper is rejected here, before a holder is built around it.
            pa.y_2.h(o, "Listener must not be null")
            pa.y_2.h(looper, "Looper must not be null")
            return na.k(looper, o, type)
        }

        @JvmStatic
        fun createListenerKey(o: Any?, key: String?): na.i_2<*> {
            pa.y_2.h(o, "Listener must not be null")
            // An empty listener type is rejected because it forms part of the key.
            pa.y_2.f(key, "Listener type must not be empty")
            return na.i_2<Any?>(o, key)
        }
    }

}
