package network

import com.albelix.myfitapplib.model.gs.GSGlobalInfo
import com.albelix.v2.utility.UrlUtils
import http.HttpMethod

/**
 * A request to the GS-Go back end, sent by com.mfa.httpclient.HttpClient.fire: HTTPS to the
 * GS-Go base URL's host unless the request says otherwise; a null map means none.
 */
interface ApiRequest {
    val scheme: String get() = "https"
    val host: String get() = UrlUtils.host(GSGlobalInfo.getGSGoBaseUrl() ?: "")
    val method: HttpMethod
    val path: String
    val headers: Map<String, String>? get() = null
    val params: Map<String, String>? get() = null
    val body: Map<String, Any>? get() = null
}
