/*
 * Describes a form-encoded POST to /identity/connect/token that asks for a client_credentials
 * grant with scope "api cloud" and a JSON reply. The method, path, headers and body are fixed once
 * the object is built. Scheme and host come from HttpRequestSpec's default implementations. The
 * client values are read in init, so each new instance picks up whatever GSGlobalInfo holds at
 * that moment.
 */
package app.auth

import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.model.gs.GSGlobalInfo
import com.albelix.v2.utility.AsyncTaskRunner
import http.ContentType
import http.HttpMethod
import app.network.request2.HttpRequestSpec

class ConnectTokenRequest : HttpRequestSpec {

    override fun getMethod(): HttpMethod {
        return method
    }

    override fun getPath(): String {
        return "/identity/connect/token"
    }

    override fun getScheme(): String {
        // The qualified super call is how a Kotlin override reaches the interface's own default
        // body; scheme and host stay whatever HttpRequestSpec supplies.
        return super<HttpRequestSpec>.getScheme()
    }

    override fun getHost(): String {
        return super<HttpRequestSpec>.getHost()
    }

    override fun getParams(): Map<String, String>? {
        return params
    }

    private var params: Map<String, String>? = null

    override fun getHeaders(): Map<String, String> {
        return headers
    }

    override fun getBody(): Map<String, Any> {
        return body
    }

    private val method = HttpMethod.POST

    private val headers = mapOf<String, String>(
        kotlin.Pair("Content-Type", ContentType.FORM_URL_ENCODED.type),
        kotlin.Pair("Accept", "application/json"),
    )

    private val body: Map<String, Any>

    /**
     * Runs at construction. A null from either GSGlobalInfo getter does not stop it, because the
     * elvis fallback keeps both values non-null. The !! on the application context throws here if
     * the context is null.
     */
    init {
        val clientId: String = GSGlobalInfo.getGSGoAppClientId() ?: ""
        val clientSecret = GSGlobalInfo.getGSGoAppClientSecret() ?: ""
        // The secret goes through AsyncTaskRunner.getKunjiFrom with the application context before
        // it is placed in the body.
        body = mapOf(
            kotlin.Pair("client_id", clientId),
            kotlin.Pair("client_secret", AsyncTaskRunner.getKunjiFrom(clientSecret, App.instance.applicationContext!!)),
            kotlin.Pair("grant_type", "client_credentials"),
            kotlin.Pair("scope", "api cloud"),
        )
    }



}
