/*
 * Holds one class with two unrelated uses selected by mode. A mode-1 instance keeps an
 * axis-aligned bounding box. A mode-0 instance, the shared one from getInstance, sends a licence
 * request for the current account and then reacts to the permission action it is given. The same
 * untyped fields carry different data in each mode, so every method casts them and throws on an
 * instance of the other mode. In mode 0, start or execute stores the caller's listener, context
 * and data; sendLicenceRequest builds and sends the request; handleAction, onLocation and proceed
 * carry the flow on. Session-refresh subscriptions stay in tracker until the next start clears
 * them.
 */
package com.albelix.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import android.support.v4.media.session.AppCallbacks
import android.text.TextUtils
import android.webkit.CookieManager
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.albelix.mfClass.CallbackRouter
import com.albelix.mfClass.MFActionRunnable
import com.albelix.mfClass.OneShotHandler
import io.reactivex.disposables.CompositeDisposable
import org.rajawali3d.math.vector.Vector3
import mappers.SessionMapper
import mf.UserStore
import app.auth2.MfaApiRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.device.PartnerTokenRequest
import refresh.SessionRefreshConsumer
import app.network.request.MfRequest
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.plugins.RxJavaPlugins
import app.session.AppSession
import org.rajawali3d.math.Matrix4
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Mode 0 drives the licence check and login actions; mode 1 holds a bounding box
 * whose corners are kept in [boxes].
 */
open class LoginFlowController(val mode: Int) {
    /**
     * In mode 0 this is the WebActionListener given to start or execute; in mode 1 it is an array
     * of eight zero vectors.
     */
    @JvmField var callback: Any? = null
    /**
     * Mode 0: the Context from start or the Activity from execute, used to save external login
     * state, request location and navigate. Mode 1: a zero vector.
     */
    @JvmField var context: Any? = null
    /**
     * Mode 0: an optional token String, copied into the request context as "token". Mode 1: a zero
     * vector.
     */
    @JvmField var token: Any? = null
    /**
     * Mode 0: the CompositeDisposable set by getInstance, which holds session-refresh
     * subscriptions. Mode 1: a zero vector.
     */
    @JvmField var tracker: Any? = null
    /**
     * Mode 0: the username from start, sent as the context's "id". Mode 1: a zero vector.
     */
    @JvmField var userId: Any? = null
    /**
     * Counts licence requests since the last reset; sendLicenceRequest stops sending once it
     * reaches 4.
     */
    @JvmField var retryCount: Int = 0
    /**
     * Mode 0: extra JSON properties copied into the request context, to which onLocation adds
     * "location". Mode 1: the eight box corners that updateBoxes rewrites.
     */
    @JvmField var boxes: Any? = null
    /**
     * Mode 0: the licence String from start. Mode 1: the largest x, y and z seen, starting at
     * -Double.MAX_VALUE so the first point replaces it.
     */
    @JvmField var maxBounds: Any? = null
    /**
     * Mode 0: the PermissionResponse from execute. Mode 1: the smallest x, y and z seen, starting
     * at Double.MAX_VALUE.
     */
    @JvmField var minBounds: Any? = null

    init {
        // Mode 0 sets nothing here; its fields come from getInstance, start and execute.
        when (mode) {
            1 -> {
                val points = arrayOfNulls<Vector3>(8)
                Matrix4()
                AtomicInteger(-256)
                userId = Vector3()
                token = Vector3()
                tracker = Vector3()
                context = Vector3()
                boxes = arrayOfNulls<Vector3>(8)
                callback = arrayOfNulls<Vector3>(8)
                minBounds = Vector3(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE)
                maxBounds = Vector3(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE)
                // Each non-null entry of points is folded into the bounds and stored in boxes as a
                // clone, so later setAll calls don't touch the point itself. A null entry leaves
                // the bounds alone and gets a zero vector instead. For points (1, 2, 3) and (-1,
                // 5, 0) the bounds come out as min (-1, 2, 0) and max (1, 5, 3).
                for (i in 0 until 8) {
                    val point = points[i]
                    if (point != null) {
                        val min = minBounds as Vector3
                        if (point.x < min.x) {
                            min.x = point.x
                        }
                        if (point.y < min.y) {
                            min.y = point.y
                        }
                        if (point.z < min.z) {
                            min.z = point.z
                        }
                        val max = maxBounds as Vector3
                        if (point.x > max.x) {
                            max.x = point.x
                        }
                        if (point.y > max.y) {
                            max.y = point.y
                        }
                        if (point.z > max.z) {
                            max.z = point.z
                        }
                    }
                    (boxes as Array<Vector3?>)[i] = if (point == null) Vector3() else point.clone()
                    (callback as Array<Vector3?>)[i] = Vector3()
                }
            }

            else -> {
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: LoginFlowController? = null

        @kotlin.jvm.JvmStatic
        fun formatKey(
            templateString: String?,
            clubId: Int?,
            providerId: String?
        ): String {
            // Builds "[template_clubId_providerId]". It leaves out clubId when null, and leaves
            // out providerId when null or "requestid". For example, formatKey("home", 7, "ES")
            // gives "[home_7_ES]" and formatKey("home", null, "requestid") gives "[home]". A null
            // template becomes the text "null".
            var combined = "[" + templateString
            if (clubId != null) combined =
                combined + "_" + clubId
            if (providerId != null && providerId != "requestid") combined =
                combined + "_" + providerId
            combined = combined + "]"
            return combined

        }

        @kotlin.jvm.JvmStatic
        fun getInstance(): LoginFlowController {
            // Creates the shared instance on the first call only; later calls return the same
            // object with whatever state earlier flows left in it.
            if (sharedInstance == null) {
                sharedInstance = AuthRequestManager(0)
                sharedInstance?.apply {
                    retryCount = 0
                    // This gives the mode-0 instance the CompositeDisposable that start and
                    // refreshSession cast tracker to.
                    tracker = CompositeDisposable()
                    boxes = JSONObject()
                }
            }
            return sharedInstance!!
        }


    }

    fun updateBoxes() {
        // Rewrites the eight corners in place from the current bounds. Slots 0-3 lie on the min-y
        // face and slots 4-7 on the max-y face. Each face goes round (x, z) as (min, min), (min,
        // max), (max, max), (max, min). With min (0, 0, 0) and max (1, 2, 3), box[2] becomes (1,
        // 0, 3) and box[6] becomes (1, 2, 3).
        val box = boxes as Array<Vector3>
        val minBounds = this.minBounds as Vector3
        val maxBounds = this.maxBounds as Vector3
        box[0].setAll(minBounds.x, minBounds.y, minBounds.z)
        box[1].setAll(minBounds.x, minBounds.y, maxBounds.z)
        box[2].setAll(maxBounds.x, minBounds.y, maxBounds.z)
        box[3].setAll(maxBounds.x, minBounds.y, minBounds.z)
        box[4].setAll(minBounds.x, maxBounds.y, minBounds.z)
        box[5].setAll(minBounds.x, maxBounds.y, maxBounds.z)
        box[6].setAll(maxBounds.x, maxBounds.y, maxBounds.z)
        box[7].setAll(maxBounds.x, maxBounds.y, minBounds.z)
    }
    fun sendLicenceRequest() {
        // The counter rises before the user check, so a call that returns for a missing user still
        // uses one of the four attempts. At 4, calls do nothing until start, proceed, onLocation
        // or execute set it back to 0.
        if (retryCount < 4) {
            retryCount += 1
            val user = UserStore.getMFUserForCurrentAccount() ?: return
            (callback as WebActionListener).setLoading(true)
            val licence = maxBounds as String
            var scanType: String? = null
            // Only the "gate.open" licence reads the saved scan type (an empty string when none is
            // stored) and sends it as "scanType".
            if (licence == "gate.open") {
                scanType = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", "")
            }
            val request: MfaApiRequest = MfRequest(
                MfCallbackHandler(this, scanType),
                2,
                false
            )
            request.authType = "MFA1004"
            request.putBodyParam("licence", licence)
            request.putBodyParam("channel", "Android")
            if (licence == "gate.open") {
                request.putBodyParam("scanType", scanType)
            }
            // A JSONException while filling identity is printed and the request still goes out.
            val identity = JSONObject()
            val wrapperObject = JSONObject()
            try {
                identity.put("userId", user.getMemberId())
                if (AppSession.getAppInstallationId() !== null) {
                    identity.put("appInstallationId", AppSession.getAppInstallationId())
                }
                request.putBodyParam("identity", identity)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                val externalUser = UserStore.getFirstExternalUserForCurrentAccount()
                if (externalUser != null) {
                    // Only the first external user adds an externalIdentity block, and only if its
                    // provider type is "ES"; the block holds its token, providerId and member id.
                    if (externalUser.getProviderType() == "ES") {
                        val externalIdentity = JSONObject()
                        externalIdentity.put("token", externalUser.getToken())
                        externalIdentity.put("providerId", externalUser.getProviderId())
                        externalIdentity.put("externalId", externalUser.getMemberId())
                        identity.put("externalIdentity", externalIdentity)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                val props = boxes as JSONObject?
                if (props != null) {
                    // Caller props are copied first, so the fixed keys written after them replace
                    // any props entry with the same name. A key whose copy fails is skipped.
                    val iter = props.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        try {
                            wrapperObject.put(key, (boxes as JSONObject)[key])
                        } catch (_: JSONException) {
                        }
                    }
                }
                val tokenValue = token as String?
                if (tokenValue != null) {
                    wrapperObject.put("token", tokenValue)
                }
                // org.json removes a key whose value is put as null, so with no username the
                // context has no "id".
                wrapperObject.put("id", userId as String?)
                wrapperObject.put("accountId", user.getAccountId())
                wrapperObject.put("clubId", AppSession.getInstance().getClubId().toString())
                val providers = UserStore.getAllExternalUsers()
                val credentials = JSONArray()
                for (externalUser in providers) {
                    credentials.put(externalUser.getProviderId())
                }
                // Lists the provider id of every stored external user, not only the "ES" one.
                wrapperObject.put("credentialsExistForProviders", credentials)
                if (licence == "gate.open") {
                    if (AppSession.getInstance().linkedMemberDetails !== null) {
                        try {
                            // Jackson turns the linked member details into JSON text, which is
                            // parsed back into a JSONObject. A Jackson failure only leaves this
                            // key out. A JSONException from the parse reaches the outer catch, and
                            // then no "context" is put into the body.
                            val ow = ObjectMapper().writeValueAsString(
                                AppSession.getInstance().linkedMemberDetails
                            )
                            val faObject = JSONObject(ow)
                            wrapperObject.put("faLinkedMemberDetails", faObject)
                        } catch (e: JsonProcessingException) {
                            e.printStackTrace()
                        }
                    }
                }
                request.putBodyParam("context", wrapperObject)
            } catch (_: Exception) {
            }
            // Sent even when any block above failed.
            request.execute()
        }
    }

    fun start(
        _context: Context?,
        licence: String,
        username: String?,
        props: JSONObject?,
        callback: WebActionListener
    ) {
        // Resets the attempt count and replaces the flow state. Clearing tracker disposes every
        // session-refresh subscription from the previous flow before the new request goes out.
        retryCount = 0
        this.callback = callback
        userId = username
        maxBounds = licence
        context = _context
        boxes = props
        (tracker as CompositeDisposable).clear()
        sendLicenceRequest()
    }

    /** The session refresh went through while the flow was running: it goes on with a fresh licence request. */
    fun proceed() {
        retryCount = 0
        sendLicenceRequest()
    }

    fun refreshSession(immidiate: Boolean) {
        // Maps the session source through SessionMapper and passes each result to a
        // SessionRefreshConsumer built with this controller and the immidiate flag. Errors have no
        // handler, so they go to RxJava's global error hook.
        val appState = AppSession.getInstance().sessionSource
        val mapper = SessionMapper(10)
        val consumer = SessionRefreshConsumer(this, immidiate)
        val observer = LambdaObserver(consumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        try {
            appState.map(mapper).subscribe(observer)
        } catch (nullPointerExceptionRx: NullPointerException) {
            throw nullPointerExceptionRx
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            RxJavaPlugins.onError(t)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(t)
            throw npe
        }
        (tracker as CompositeDisposable).add(observer)
    }

    fun handleAction(response: PermissionResponse, hasDelivery: Boolean) {
        when (response.actionType) {
            GrantActionType.NATIVE,
            GrantActionType.WEB -> {
                // Every "[session_id]" in the url is replaced by one fresh random UUID, which also
                // becomes the app's sessionId. For example, a url ending in sid=[session_id] comes
                // out ending in sid= followed by that UUID.
                if (((response.actionType == GrantActionType.WEB) || (response.actionType == GrantActionType.NATIVE)) && (response.url != null) && response.url?.contains(
                        "[session_id]") == true
                ) {
                    val formattedUUID = UUID.randomUUID().toString()
                    AppSession.getInstance().sessionId = formattedUUID
                    response.url = response.url?.replace(
                        "[session_id]", formattedUUID
                    )
                }
                // WebView cookies are removed and the session refreshed before the listener gets
                // the rewritten url. hasDelivery is passed as the refresh's immidiate flag.
                CookieManager.getInstance().removeAllCookies(null)
                refreshSession(hasDelivery)
                (callback as WebActionListener).updateToken(response.url)
            }

            GrantActionType.EXTERNAL_WEB -> {
                // The new session id is also saved as external login state. Without a placeholder,
                // state with no id is saved only when external sessions are enabled.
                if ((response.url != null) && response.url?.contains(
                        "[session_id]") == true
                ) {
                    val formattedUUID = UUID.randomUUID().toString()
                    AppSession.getInstance().sessionId = formattedUUID
                    response.url = response.url?.replace(
                        "[session_id]", formattedUUID
                    )
                    ExternalLoginHelper.saveExternalLoginState(context as Context?, formattedUUID, true, null)
                } else if (java.lang.Boolean.TRUE == AppSession.getInstance().isExternalSessionEnabled()) {
                    ExternalLoginHelper.saveExternalLoginState(context as Context?, null, true, null)
                }
                // A non-empty providerId query parameter is saved as the external provider. Any
                // exception here, such as getQueryParameter on a non-hierarchical URI, is ignored
                // and the flow goes on.
                try {
                    response.url?.let {
                        val url: Uri? = Uri.parse(it)
                        url?.getQueryParameter("providerId")
                            ?.let { providerId ->
                                if (!TextUtils.isEmpty(providerId)) ExternalLoginHelper.saveExternalProvider(context as Context?, providerId)
                            }
                    }
                } catch (_: Exception) {
                }

                // Unlike the WEB branch, loading is switched off here. The url is opened through
                // MFActionRunnable on the UI thread, but only when both the url and the stored
                // context are non-null.
                CookieManager.getInstance().removeAllCookies(null)
                refreshSession(hasDelivery)
                (callback as WebActionListener).setLoading(false)
                if ((response.url != null) && (context != null)) {
                    val navigateUrl = response.url
                    ThreadUtils.runOnUiThread(MFActionRunnable(22, this, navigateUrl))
                }
            }

            GrantActionType.UPDATE_TOKEN -> {
                // When the response has no providerId or no stored user matches it, nothing
                // happens and loading is left as it was. Otherwise the user's stored username and
                // password go out in a PartnerTokenRequest.
                val externalUser =
                    if (response.providerId !== null) UserStore.getUserByProviderId(response.providerId) else null
                if (externalUser !== null) {
                    (callback as WebActionListener).setLoading(true)
                    val request: MfaApiRequest =
                        PartnerTokenRequest(OneShotHandler(15, this, externalUser))
                    request.putBodyParam("providerId", externalUser.getProviderId())
                    request.putBodyParam("username", externalUser.getUserName())
                    request.putBodyParam("password", externalUser.getPassword())
                    request.execute()
                }
            }

            GrantActionType.GET_LOCATION -> {
                (callback as WebActionListener).setLoading(true)
                // The location helper is a shared static, created on the first GET_LOCATION and
                // reused afterwards.
                if (AppCallbacks.locationHelper == null) {
                    AppCallbacks.locationHelper = AppCallbacks(16, 0.toByte())
                }
                AppCallbacks.locationHelper
                    .requestLocation(
                        context as Context?,
                        CallbackRouter(this, 15)
                    )
            }

            // The url goes to the listener unchanged, with no placeholder replacement, cookie
            // clearing or session refresh.
            GrantActionType.OPEN_PAYWALL -> {
                (callback as WebActionListener).openWebUrl(response.url)
            }

            else -> {
            }
        }
    }
    /**
     * The device's location that a GET_LOCATION action asked for (a LatLng; null when no fix
     * came): it goes into the licence request's context, which is sent again.
     */
    fun onLocation(point: Any?) {
        (callback as WebActionListener).setLoading(false)
        // Loading is switched off before the type check, so a null or non-LatLng point ends the
        // flow with no new request.
        val location = point as? LatLng ?: return
        // Existing props are extended, or a new object is made when start got none; a later fix
        // replaces the earlier "location". For latitude 10.0 and longitude 20.0 the context gains
        // location {latitude: 10.0, longitude: 20.0}.
        val props = (boxes as JSONObject?) ?: JSONObject()
        val coordinates = JSONObject()
        coordinates.put("latitude", location.latitude)
        coordinates.put("longitude", location.longitude)
        props.put("location", coordinates)
        boxes = props
        retryCount = 0
        sendLicenceRequest()
    }

    fun execute(
        _context: Activity?,
        permissions: PermissionResponse,
        props: WebActionListener
    ) {
        // Stores the response in minBounds and runs handleAction with hasDelivery false. Unlike
        // start, it keeps tracker and the earlier licence, username and props.
        retryCount = 0
        callback = props
        minBounds = permissions
        context = _context
        handleAction(permissions, false)
    }

    override fun toString(): String {
        // A mode-1 instance that got no non-null point shows min at Double.MAX_VALUE and max at
        // -Double.MAX_VALUE on every axis.
        return when (mode) {
            1 -> "BoundingBox min: " + (minBounds as Vector3) + " max: " + (maxBounds as Vector3)
            else -> super.toString()
        }
    }
}
