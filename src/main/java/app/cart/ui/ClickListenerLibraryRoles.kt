// Library code that R8 merged into ClickListener (app/cart/ui/ClickListener.kt) in the first commit,
// library lines only (the app's roles that nothing reaches are in ClickListenerAppRoles.kt), out of
// the build (build/excluded/cart-payment-membership.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (ClickListener.kt); this file stays out of the build.
package app.cart.ui

// ---- first commit, from line 3 ----
import keys.FieldKeyBuilder
import actions.IndexedAction
import actions.RequestAction
import home.KeyComparator
import home.ListScreen
import home.TaskRunnable
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.view.GestureDetector
import android.view.KeyEvent
import androidx.compose.animation.core.p0_2
import androidx.compose.animation.core.s0_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.lazy.grid.b1_2
import androidx.compose.foundation.lazy.grid.f1_2
import androidx.compose.foundation.lazy.grid.g0_2
import androidx.compose.foundation.lazy.grid.m0_2
import androidx.compose.foundation.text.input.internal.e2_2
import androidx.compose.foundation.text.input.internal.k1_2
import androidx.compose.foundation.text.input.internal.w1_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.layout.f2_2
import androidx.compose.ui.layout.h2_2
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.a4_2
import androidx.fragment.app.b0_2
import androidx.fragment.app.q0_2

// ---- first commit, from line 37 ----
import com.fasterxml.jackson.annotation.h1_2
import com.fasterxml.jackson.databind.introspect.u0_2
import com.fasterxml.jackson.databind.introspect.v0_2
import com.google.android.gms.internal.location.f_2
import com.google.android.gms.internal.location.h0_2
import com.google.android.gms.internal.location.l_2
import com.google.android.gms.internal.location.q_2
import com.google.android.gms.internal.location.s_2


// ---- first commit, from line 63 ----
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import kotlin.jvm.internal.e0_2
import api.ClientCall
import api.ListenerHandle
import api.ResultHandler
import tasks.TaskSource
import tuples.ValuePair
import refresh.RefreshHandler
import events.EventHandler
import results.Outcome
import results.OutcomeCallback
// ---- first commit, from line 84 ----
import network.RequestError
import network.ResponseListener
// ---- first commit, from line 87 ----
import location.LocationQuery
import location.RequestBuilder
import features.ApiFeature
import common.CancelTokenStub
import common.Checks
import binder.ProxyBase
import handlers.MultiCallback
import bridge.Relay
// ---- first commit, from line 96 ----
import functions.UnaryCallback
import collect.MapWriter
import inputs.InputObject
import io.TextBuffer
import json.JsonOutput
import jsonutil.JsonValues
import layout.PackedConstraints
// ---- first commit, from line 105 ----
import caching.CacheContext

// ---- first commit, from line 124 ----
    constructor(type: Int) {
        this.type = type
        this.target = when (type) {
            10 -> Bundle()
            19 -> KeyComparator(8)
            else -> HashSet<Any?>()
        }
    }

    constructor(obj: com.apollographql.apollo.api.internal.a_2) {
        type = 18
        com.bumptech.glide.d_2.a(obj, "logger == null")
        target = obj
    }

    constructor(c: Relay) {
        type = 21
        target = Collections.unmodifiableMap(HashMap(c.target as HashMap<Any?, Any?>))
    }

    constructor(context: Context, onGestureListener: GestureDetector.SimpleOnGestureListener) {
        type = 15
        target = GestureDetector(context, onGestureListener, null as Handler?)
    }

    constructor(mediaMetadataCompat: MediaMetadataCompat) {
        type = 10
        target = Bundle(mediaMetadataCompat.a)
        android.support.v4.media.session.AppCallbacks.i(target as Bundle)
    }

    constructor(f: Float, f2: Float) {
        type = 11
        target = s0_2(f, f2, 0.01f)
    }

    /**
     * Tries three routes in a fixed order: callback updates (feature version 1 or higher), then
     * current location (version 2 or higher), then a bounded update request. Each of the first two
     * returns once its reply is read, so only one route ever runs.
     */
    override fun accept(client: Any?, source: Any?) {
        val completion = source as TaskSource
        val locationClient = client as q_2
        val locationApi = com.google.android.gms.internal.location.e.j
        val query = target as LocationQuery
        val features = locationClient.j()
        var currentLocationFeature: ApiFeature? = null
        var validBehavior = false
        if (features != null) {
            var i = 0
            var feature: ApiFeature?
            while (true) {
                // Linear search by feature name. If no feature matches, feature ends as null and
                // the version check falls through to the next route.
                if (i >= features.size) {
                    feature = null
                    break
                }
                feature = features[i]
                if ("location_updates_with_callback" == feature.name) {
                    break
                }
                i++
            }
            if (feature != null && feature.version() >= 1L) {
                val proxy: ProxyBase = locationClient.s() as h0_2
                val callback = l_2(0, completion)
                val request = s_2(4, null, callback, null, null)
                val data = proxy.obtainData()
                f_2.b(data, query)
                f_2.b(data, request)
                val reply = proxy.transact(data, 92)
                // The cancel-token binder in the reply is only queried, never kept. The reply
                // parcel is recycled before returning.
                val binder = reply.readStrongBinder()
                val stubCode = CancelTokenStub.code
                if (binder != null) {
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                }
                reply.recycle()
                return
            }
        }
        // Features are read again here. A null array skips this route as well and goes to the
        // update-request fallback.
        val currentFeatures = locationClient.j()
        if (currentFeatures != null) {
            for (i in currentFeatures.indices) {
                val feature = currentFeatures[i]
                if ("get_current_location" == feature.name) {
                    currentLocationFeature = feature
                    break
                }
            }
            if (currentLocationFeature != null && currentLocationFeature.version() >= 2L) {
                val proxy: ProxyBase = locationClient.s() as h0_2
                val callback = l_2(0, completion)
                val data = proxy.obtainData()
                f_2.b(data, query)
                data.writeStrongBinder(callback)
                val reply = proxy.transact(data, 87)
                val binder = reply.readStrongBinder()
                val stubCode = CancelTokenStub.code
                if (binder != null) {
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                }
                reply.recycle()
                return
            }
        }
        val listener = com.google.android.gms.internal.location.j_2(locationClient, completion)
        val executor = com.google.android.gms.internal.location.c0_2.INSTANCE
        Checks.requireNotNull(executor, "Executor must not be null")
        val handle = ListenerHandle(executor, listener)
        Objects.requireNonNull(handle.listenerKey)
        val call = MultiCallback(24, handle, completion)
        val pending = TaskSource()
        // The fallback asks for updates with a zero interval and a zero minimum interval, bounded
        // by the query's duration, and it always waits for an accurate location.
        val builder = RequestBuilder(query.priority, 0L)
        builder.minUpdateIntervalMillis = 0L
        val durationMillis = query.durationMillis
        // A duration of zero or less fails this argument check before any request is made.
        Checks.requireArgument("durationMillis must be greater than 0", durationMillis > 0L)
        builder.durationMillis = durationMillis
        builder.setMaxUpdateAge(query.maxUpdateAge)
        builder.setGranularity(query.granularity)
        builder.bypass = query.bypass
        val throttleBehavior = query.throttleBehavior
        // Only the THROTTLE_* values 0, 1 and 2 pass the check
        var behaviorArgument: Int
        // behaviorArgument ends up equal to throttleBehavior on every path; only validBehavior
        // differs. For example, 5 leaves validBehavior false and yields "throttle behavior 5 must
        // be a ThrottleBehavior.THROTTLE_* constant".
        if (throttleBehavior != 0 && throttleBehavior != 1) {
            behaviorArgument = 2
            if (throttleBehavior != 2) {
                behaviorArgument = throttleBehavior
            } else {
                validBehavior = true
            }
        } else {
            behaviorArgument = throttleBehavior
            validBehavior = true
        }
        Checks.requireArgumentFormat(
            validBehavior,
            "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant",
            behaviorArgument
        )
        builder.throttleBehavior = throttleBehavior
        builder.waitForAccurateLocation = true
        builder.workSource = query.workSource
        locationClient.E(call, builder.build(), pending)
        // The caller's completion is settled only through this relay, once the pending update
        // request finishes.
        pending.task.addCompletionListener(Relay(completion, 28))
    }

    override fun h(annotated: com.fasterxml.jackson.databind.introspect.j_2): Any? {
        return (target as v0_2).g.b0(annotated)
    }



// ---- first commit, from line 347 ----
    override fun onOutcome(a: Any?) {
        val result = a as Outcome
        val support = target as androidx.fragment.app.u0_2
        // Results are matched to the oldest queued launch. An empty queue, or a fragment no longer
        // found by its who key, drops the result.
        val call = support.F.pollFirst() as q0_2?
        if (call != null) {
            val who = call.a
            val requestCode = call.d
            val fragment = support.c.l(who)
            fragment?.w(requestCode, result.resultCode, result.data)
        }
    }

// ---- first commit, from line 420 ----
    /**
     * size is read once. This holds because the list shrinks only right before the loop breaks, so
     * at most one entry, the first match, is removed.
     */
    override fun onConnectionClosed(connectionResult: e2_2) {
        val contributionProvider = target as w1_2
        var i = 0
        val size = w1_2.d(contributionProvider).size
        while (true) {
            if (i >= size) {
                break
            } else if (e0_2.f(
                    (w1_2.d(contributionProvider)[i] as WeakReference<*>).get(),
                    connectionResult
                )
            ) {
                w1_2.d(contributionProvider).removeAt(i)
                break
            } else {
                i++
            }
        }
    }


// ---- first commit, from line 533 ----

    override fun onEditCommands(list: List<*>) {
        w1_2.e(target as w1_2).invoke(list)
    }

    override fun onKeyEvent(keyEvent: KeyEvent) {
        w1_2.b(target as w1_2).sendKeyEvent(keyEvent)
    }

    override fun scheduleLinePrefetch(lineIndex: Int): List<*> {
        return scheduleLinePrefetch(lineIndex, null)
    }

    /**
     * Reads of layout state happen with the current snapshot made non-observable, so these reads
     * are not recorded. finally restores the snapshot and read observer even if prefetching
     * throws.
     */
    override fun scheduleLinePrefetch(lineIndex: Int, onItemPremeasured: UnaryCallback?): List<*> {
        val handles = ArrayList<Any?>()
        var readObserver: UnaryCallback? = null
        // The premeasured list is allocated only when a callback is given, so it is null
        // otherwise.
        val premeasured = if (onItemPremeasured == null) null else ArrayList<Any?>()
        val snapshots = androidx.compose.runtime.snapshots.k.Companion
        val state = target as f1_2
        val currentThreadSnapshot = snapshots.getCurrentThreadSnapshot()
        if (currentThreadSnapshot != null) {
            readObserver = currentThreadSnapshot.getReadObserver()
        }
        val previousSnapshot = snapshots.makeCurrentNonObservable(currentThreadSnapshot)
        try {
            // state.a chooses the approach layout info over the value held in state.
            val layoutInfo = if (state.a) {
                state.`getApproachLayoutInfo$foundation_release`()
            } else {
                f1_2.h(state).getValue_3() as g0_2?
            }
            // With no layout info, nothing is scheduled and an empty list is returned. Otherwise
            // there is one handle per prefetch entry, in entry order.
            if (layoutInfo != null) {
                val counter = kotlin.jvm.internal.s0_2()
                counter.element = 1
                val prefetchInfo = layoutInfo.getPrefetchInfoRetriever().invoke(lineIndex) as List<*>
                val size = prefetchInfo.size
                for (i in 0 until size) {
                    val entry = prefetchInfo[i] as ValuePair
                    val prefetchState = state.`getPrefetchState$foundation_release`()
                    val index = (entry.first() as Number).toInt()
                    val constraints = (entry.second() as PackedConstraints).packed
                    val stateCompanion = f1_2.Companion
                    handles.add(
                        prefetchState.`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(
                            index, constraints, false,
                            b1_2(premeasured, counter, prefetchInfo, onItemPremeasured, lineIndex, layoutInfo)
                        )
                    )
                }
            }
        } finally {
            snapshots.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver)
        }
        return handles
    }

    fun putString(str: String?, value: String?) {
        val metadataKeys = MediaMetadataCompat.e
        // Keys with a registered type other than 1 are rejected. Keys that are not registered are
        // accepted.
        if (metadataKeys.containsKey(str) && (metadataKeys.get(str) as Int) != 1) {
            throw IllegalArgumentException("The $str key cannot be used to put a String")
        }
        (target as Bundle).putCharSequence(str, value)
    }

    fun syncFragments() {
        (target as b0_2).getFragmentManager().S()
    }

    fun getNetworkCacheDir(): File {
        val context = (target as CacheContext).context
        val rootDirectory = File(context.cacheDir, "lottie_network_cache")

        // A plain file with the cache directory's name would block mkdirs, so it is deleted first.
        if (rootDirectory.isFile) {
            rootDirectory.delete()
        }
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs()
        }
        return rootDirectory
    }

    @Throws(IOException::class)
    fun writeToCache(
        url: String,
        inputStream: InputStream,
        extension: CacheFileType
    ): File {
        // The file is named with temp = true, while getCachedFile looks names up with temp =
        // false.
        val file = File(getNetworkCacheDir(), cacheFileName(url, extension, true))
        // use closes both streams even when copying fails, so the caller's stream is always closed
        // on return.
        inputStream.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
                output.flush()
            }
        }
        return file
    }

    fun getCachedFile(url: String): File? {
        // Lookup order is JSON, ZIP, then GZIP. The first file that exists wins, and null means
        // none exist.
        val json = File(getNetworkCacheDir(), cacheFileName(url, CacheFileType.JSON, false))
        if (json.exists()) {
            return json
        }
        val zip = File(getNetworkCacheDir(), cacheFileName(url, CacheFileType.ZIP, false))
        if (zip.exists()) {
            return zip
        }
        val gzip = File(getNetworkCacheDir(), cacheFileName(url, CacheFileType.GZIP, false))
        if (gzip.exists()) {
            return gzip
        }
        return null
    }

    fun failIfPresent() {
        val call = target as com.apollographql.apollo.api.internal.d_2
        if (call.g()) {
            call.f().javaClass
            throw ClassCastException()
        }
    }

    /**
     * With no arguments the key is the bare field name. Otherwise it is the name followed by the
     * resolved arguments serialized in parentheses.
     */
    override fun build(field: com.fasterxml.jackson.databind.introspect.c_2, variables: h1_2): String {
        com.bumptech.glide.d_2.a(field, "field == null")
        val fieldName = field.d as String
        com.bumptech.glide.d_2.a(variables, "variables == null")
        val fieldArguments = field.e as Map<*, *>
        if (fieldArguments.isEmpty()) {
            return fieldName
        }
        val resolvedArguments = resolveVariables(fieldArguments, variables)
        return try {
            val buffer = TextBuffer()
            val jsonWriter = JsonOutput(buffer)
            // Null-valued arguments stay in the key, so arguments that differ only by a null still
            // produce different keys.
            jsonWriter.serializeNulls = true
            JsonValues.writeValue(
                resolvedArguments,
                jsonWriter
            )
            jsonWriter.close()
            "$fieldName(${buffer.readUtf8()})"
        } catch (e: IOException) {
            // IOException is rethrown unchecked, so build never declares it.
            throw RuntimeException(e)
        }
    }

    /**
     * The result is recursive. Variable references are replaced by values from variables.n(), and
     * nested maps and input objects are resolved the same way. Keys are ordered by the comparator
     * held in target.
     */
    fun resolveVariables(
        argumentValues: Map<*, *>,
        variables: h1_2
    ): TreeMap<Any?, Any?> {
        val declaredVariables = target as KeyComparator
        val result = TreeMap<Any?, Any?>(declaredVariables)
        for ((key, value) in argumentValues) {
            when {
                value is Map<*, *> && com.fasterxml.jackson.databind.introspect.c_2.m(
                    value
                ) -> {
                    // Value is a json variable
                    val variableName = value["variableName"]
                    val variableValue = variables.n()[variableName]
                    val convertedValue = when (variableValue) {
                        // A variable missing from variables.n() resolves to null and is still
                        // stored under its key.
                        null -> null
                        is Map<*, *> -> resolveVariables(variableValue, variables)
                        is InputObject -> try {
                            // The input object is marshalled into a map and then resolved like any
                            // nested map.
                            val buffer = MapWriter(declaredVariables, 17)
                            variableValue.marshaller().marshal(buffer)
                            resolveVariables(
                                Collections.unmodifiableMap(buffer.values as TreeMap<*, *>),
                                variables
                            )
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                        else -> variableValue
                    }
                    result[key] = convertedValue
                }
                value is Map<*, *> -> result[key] = resolveVariables(value, variables)
                else -> result[key] = value
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun cacheFileName(url: String, type: CacheFileType, temp: Boolean): String {
            val extension = if (temp) type.tempExtension() else type.extension

            val cleanedUrl = url.replace("\\W+".toRegex(), "")
            val maxFileNameLength =
                242 - extension.length
            // Names longer than the limit become a 32-character hex MD5 digest. Only if MD5 is
            // unavailable is the cleaned name truncated to the limit instead. For example, a
            // 5-character extension leaves a limit of 237.
            val safeName = if (cleanedUrl.length > maxFileNameLength) {
                try {
                    val hashedUrl = MessageDigest.getInstance("MD5").digest(cleanedUrl.toByteArray())
                        .joinToString(separator = "") { String.format("%02x", it) }
                    hashedUrl
                } catch (e: NoSuchAlgorithmException) {
                    cleanedUrl.substring(0, maxFileNameLength)
                }

            } else {
                cleanedUrl
            }
            // The "lottie_cache_" prefix adds 13 characters on top of the name and extension.
            return "${"lottie_cache_"}$safeName$extension"
        }
    }

}

