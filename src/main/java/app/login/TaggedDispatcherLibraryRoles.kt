// Library code that R8 merged into TaggedDispatcher (app/login/TaggedDispatcher.kt) in the
// first commit: Material's ExtendedFloatingActionButton size callbacks, a Cast client call,
// zxing's UPC-A writer, error correction and camera callbacks, a font callback and Play services'
// listener holders. The libraries provide these themselves, so this file stays out of the build
// (build/excluded/login-accounts-profile.txt); TaggedDispatcher keeps the app's roles.
package app.login

class TaggedDispatcherLibraryRoles(@JvmField val target: Any?, @JvmField val tag: Int) :
    gc.g_2, na.m_2, z4.j_2, b1_2, Pollable, Writer, Collector {

    // The GraphQL list writer role: it read its list through ActivityHolder's GraphQL roles, which
    // are library code too (see app/sso/BaseActivity.java).
    override fun collect(sink: CollectorSink) {
        val holder = target as ActivityHolder
        val info = holder.activity as ItemInfo
        val listHolder = info.secondary as ListHolder

        for (item in listHolder.items as List<Item>) {
            sink.add(ReaderDelegate(item, 6))
        }
    }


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

    override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int): ee.b_2 {
        // UPC-A is encoded as EAN-13 with a leading "0". For example, "03600029145" becomes
        // "003600029145".
        require(format == BarcodeFormat.UPC_A) { "Can only encode UPC-A, but got $format" }
        return (target as ne.h_2).encode(androidx.compose.runtime.AppHelpers.concat("0", contents), BarcodeFormat.EAN_13, width, height)
    }

    override fun s(): Int {
        return (target as ExtendedFloatingActionButton).K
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
