/*
 * Supplies the Cognito developer-authenticated identity id and token from the current stored pair,
 * and refreshes them over HTTP when no pair exists. refreshCredentials makes two blocking calls in
 * order. It first obtains a client-credentials access token, reusing a cached one from shared
 * preferences while its exp claim is still in the future and otherwise posting to the configured
 * auth URL and caching the result per account. It then posts a signed user id to the API's
 * /devToken endpoint, with that token as Authorization, and saves the returned token and
 * identityId through CredentialsService. Failures at either stage are printed and reported as
 * analytics events rather than thrown.
 */
package app.auth2

import android.content.Context
import android.util.Base64
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import app.session.AppSession
import com.albelix.myfitapplib.App
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppUtils
import com.albelix.views.ThemeIds
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * Cognito developer-authenticated identity provider backed by the stored credentials;
 * fetches new ones from the backend when none are stored.
 */

class DeveloperIdentityProvider(accountId: String?, cognitoIdentityClient: AmazonCognitoIdentityClient): AWSAbstractCognitoDeveloperIdentityProvider(null, accountId, cognitoIdentityClient) {
    /** Developer-authenticated identities log in to Cognito under its own provider name. */
    override fun getProviderName(): String = "cognito-identity.amazonaws.com"

    /**
     * The pair's value is the token. When there is no pair, a refresh runs synchronously on the
     * calling thread and null is returned whatever the refresh's outcome.
     */
    override fun getToken(): String? {
        val key = LogoutSession.currentPair()?.value
        if(key != null) {
            return key;
        }
        refreshCredentials()
        return null;
    }

    /**
     * Same flow as getToken, but reads the pair's key as the identity id.
     */
    override fun getIdentityId(): String? {
        val key = LogoutSession.currentPair()?.key
        if(key != null) {
            return key;
        }
        refreshCredentials()
        return null;
    }

    companion object {
        /**
         * Uses execute() for both requests, so the caller blocks until each has finished or
         * failed; nothing is returned, and results reach storage only through
         * CredentialsService.saveCredentialsAsync.
         */
        @JvmStatic
        fun refreshCredentials() {
            // Replaced by the external user's memberId when one exists; this value is sent as
            // userIdentityId in the dev-token body.
            var userIdentityId = "unauthenticated"

            val httpClient = OkHttpClient()
            // The theme id defaults to 0 when it is unset; its resolved name is signed together
            // with the user id further down.
            val themeIds = AppSession.current().preferences().getInt("SHARED_PREFERENCE_THEME_IDS", 0)
            val themeInfo = ThemeIds.nameFor(themeIds)

            //Fetch SL OAuth token
            var SL_ACCESS_TOKEN: String? = null;

            val accountId = AppSession.currentAccountId()
            // The cache key gets the account id as a suffix when one exists, so each account keeps
            // its own token. For example, account 42 reads SL_PUBLIC_TOKEN42, and no account reads
            // the bare SL_PUBLIC_TOKEN.
            val currentToken = if(accountId != null) {
                App.instance.getSharedPreferences("com.myfitapp.config",
                    Context.MODE_PRIVATE
                ).getString("SL_PUBLIC_TOKEN" + accountId, null)
            } else {
                App.instance.getSharedPreferences("com.myfitapp.config",
                    Context.MODE_PRIVATE
                ).getString("SL_PUBLIC_TOKEN", null)
            }

            try {
                currentToken?.let {
                    // The decoded token is parsed as JSON and its exp field read as seconds.
                    // Date().time / 1000 turns milliseconds into seconds, so exp 1000 against 999
                    // 500 ms (999 s) keeps the cached token.
                    val decodeToken = AppUtils.decodeToken(it)
                    val tokenExpiryDate: Long = JSONObject(decodeToken).getLong("exp")
                    if (tokenExpiryDate > (Date().time / 1000)) {
                        SL_ACCESS_TOKEN = it
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }


            // Client-credentials grant: a multipart form with grant_type, plus accountId when
            // known, posted to the auth URL stored in preferences.
            if(SL_ACCESS_TOKEN == null) {
                val mClient = OkHttpClient()
                val boundary = UUID.randomUUID().toString()
                val bodyBuilder = MultipartBody.Builder(boundary)
                bodyBuilder.setType(MultipartBody.FORM)
                bodyBuilder.addFormDataPart("grant_type", "client_credentials")
                val slClientId: String? = AppSession.current().preferences().getString("SHARED_PREFERENCE_SL_CLIENT_ID", null)
                val slClientSecret: String? = AppSession.current().preferences().getString("SHARED_PREFERENCE_SL_CLIENT_SECRET", null)

                val accountId = AppSession.currentAccountId()
                if(accountId != null) {
                    bodyBuilder.addFormDataPart("accountId",accountId);
                }


                val mBody = bodyBuilder.build()
                val requestBuilder = Request.Builder()
                // The !! throws NullPointerException when the auth URL preference is unset, and no
                // surrounding try catches it.
                requestBuilder.url(AppSession.current().preferences().getString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", null)!!)

                // A Basic Authorization header built from the client id and the encoded secret is
                // added when at least one of the two is set.
                if(slClientId != null || slClientSecret != null) {
                    val encodedSecret = AppUtils.encodeSecret(slClientSecret)
                    val credentialsData = "$slClientId:$encodedSecret"
                    val credentialsBasicAuth = Credentials.basic(slClientId.toString(),encodedSecret.toString())
                    try {
                        Base64.encodeToString(credentialsData.toByteArray(charset("UTF-8")), Base64.DEFAULT)
                        requestBuilder.addHeader("Authorization", credentialsBasicAuth)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }

                requestBuilder.post(mBody)
                val request = requestBuilder.build()
                try {
                    // execute() is synchronous. An IOException from the call is handled by the
                    // outer catch and recorded as an OAuth token failure.
                    val tokenResponse = mClient.newCall(request).execute()
                    try {
                        val responseData = tokenResponse.body!!.string()
                        val jsonObject = JSONObject(responseData)
                        // getString throws when access_token is absent, and the inner catch
                        // records that. On success the token is cached under the same per-account
                        // key scheme used when reading.
                        SL_ACCESS_TOKEN = jsonObject.getString("access_token")
                        if(SL_ACCESS_TOKEN != null) {

                            val accountId = AppSession.currentAccountId()

                            // The first apply is Kotlin's scope function on the editor; the second
                            // is the editor's asynchronous commit.
                            App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
                                .edit()
                                .apply {
                                    if(accountId != null){
                                        putString("SL_PUBLIC_TOKEN"+accountId, SL_ACCESS_TOKEN)
                                    } else{
                                        putString("SL_PUBLIC_TOKEN", SL_ACCESS_TOKEN)
                                    }
                                }
                                .apply()
                        } else {
                            // Each OAuth failure path records one FETCH_OAUTH_TOKEN_FAILURE event
                            // and flushes it at once.
                            val eventRecorder = AnalyticsEventRecorder()
                            eventRecorder.putHeadParam(AnalyticsEventType.FETCH_OAUTH_TOKEN_FAILURE.value, "eventType")
                            eventRecorder.recordEvent()
                            eventRecorder.flushEvents()
                        }
                    }catch (exception: Exception) {
                        exception.printStackTrace()
                        // A token that was already received does not count as a failure
                        if (SL_ACCESS_TOKEN == null) {
                            val eventRecorder = AnalyticsEventRecorder()
                            eventRecorder.putHeadParam(AnalyticsEventType.FETCH_OAUTH_TOKEN_FAILURE.value, "eventType")
                            eventRecorder.recordEvent()
                            eventRecorder.flushEvents()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    val eventRecorder = AnalyticsEventRecorder()
                    eventRecorder.putHeadParam(AnalyticsEventType.FETCH_OAUTH_TOKEN_FAILURE.value, "eventType")
                    eventRecorder.recordEvent()
                    eventRecorder.flushEvents()
                }
            }

            //Fetch dev token
            var signature: String? = null
            // The dev-token stage runs even when no access token was obtained; in that case the
            // request goes out without an Authorization header.
            val extUser = AppSession.current().externalUser()
            val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            val jsonBody = JSONObject()
            if (extUser != null) {
                userIdentityId = extUser.memberId
                try {
                    // A signing failure is only printed and leaves signature null.
                    signature = AppUtils.sign(
                        extUser.memberId, themeInfo
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    signature = AppUtils.sign("unauthenticated", themeInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

             val requestBuilder : Request.Builder = Request.Builder()
            // The endpoint is the API base URL preference with /devToken appended.
            requestBuilder.url(AppSession.current().preferences().getString("SHARED_PREFERENCE_SL_API_URL",null) + "/devToken")


            // Both fields are added only when there is a signature; without one, the posted body
            // is the empty object {}.
            signature?.let {
                try {
                    jsonBody.put("signature", it)
                    jsonBody.put("userIdentityId", userIdentityId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            SL_ACCESS_TOKEN?.let {
                // The access token is sent as the raw Authorization value, with no scheme prefix.
                requestBuilder.addHeader("Authorization", it)
            }

            val body = jsonBody.toString().toRequestBody(JSON)
            val mBody: RequestBody = body
            requestBuilder.post(mBody)
            val request = requestBuilder.build()
            try {
                val tokenResponse: Response = httpClient.newCall(request).execute()
                try {
                    val responseData: String = tokenResponse.body!!.string()
                    val jsonObject = JSONObject(responseData)
                    // A missing token makes getString throw, which the inner catch records as a
                    // dev-token failure; identityId is read with optString, which does not throw
                    // when the field is absent.
                    val developerToken = jsonObject.getString("token")
                    val identityId = jsonObject.optString("identityId")

                    if(developerToken != null && identityId != null ) {
                        try {
                            // Waits up to 5000 ms for the save. Interruption, a failed save or a
                            // timeout is ignored silently and any other exception is only printed,
                            // so no save failure reaches the caller or analytics.
                            CredentialsService.saveCredentialsAsync(developerToken,identityId).get(5000L, java.util.concurrent.TimeUnit.MILLISECONDS)
                        } catch (e: InterruptedException) {
                            //Do Nothing
                        } catch (e: ExecutionException) {
                            //Do Nothing
                        } catch (e: TimeoutException) {
                            //Do Nothing
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Each dev-token failure path records one FETCH_DEV_TOKEN_FAILURE event
                        // and flushes it at once.
                        val eventRecorder = AnalyticsEventRecorder()
                        eventRecorder.putHeadParam(AnalyticsEventType.FETCH_DEV_TOKEN_FAILURE.value, "eventType")
                        eventRecorder.recordEvent()
                        eventRecorder.flushEvents()
                    }
                }catch (exception: Exception) {
                    exception.printStackTrace()
                    val eventRecorder = AnalyticsEventRecorder()
                    eventRecorder.putHeadParam(AnalyticsEventType.FETCH_DEV_TOKEN_FAILURE.value, "eventType")
                    eventRecorder.recordEvent()
                    eventRecorder.flushEvents()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                val eventRecorder = AnalyticsEventRecorder()
                eventRecorder.putHeadParam(AnalyticsEventType.FETCH_DEV_TOKEN_FAILURE.value, "eventType")
                eventRecorder.recordEvent()
                eventRecorder.flushEvents()
            }
        }
    }

}
