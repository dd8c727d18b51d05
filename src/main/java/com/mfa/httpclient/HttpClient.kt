/*
 * Sends requests over OkHttp on the IO dispatcher and turns the outcome into an ApiResult. fire
 * builds the URL from scheme, host, path and query params and adds the headers. It sends GET
 * without a body, or any other method with a JSON body, and parses a successful body with Gson
 * into the requested type. The ApiRequest overload adapts its request into an HttpRequest and
 * reuses the first fire. One lazily created instance shares a single OkHttpClient.
 */
package com.mfa.httpclient

import android.content.Context
import api.HttpRequest
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ll.ApiFailure
import ll.ApiResult
import ll.ApiSuccess
import network.ApiRequest
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

typealias AppHttpClient = HttpClient

/**
 * The v2 HTTP client: sends an [HttpRequest] with OkHttp and parses a successful JSON body into
 * the type asked for. Failures come back as [ApiFailure], never thrown.
 */
class HttpClient private constructor(private val okHttpClient: OkHttpClient) {

    private val gson = Gson()

    /**
     * Any exception from building, sending or parsing ends in the catch below, so callers receive
     * an ApiFailure instead of a throw.
     */
    suspend fun <T> fire(request: HttpRequest, type: Class<T>): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            // trimStart drops leading slashes, so "/a/b" does not produce an empty first path
            // segment.
            val url = HttpUrl.Builder()
                .scheme(request.scheme)
                .host(request.host)
                .addPathSegments(request.path.trimStart('/'))
            // Null params add no query. Each value is converted with toString.
            request.params?.forEach { (key, value) -> url.addQueryParameter(key, value?.toString()) }
            val builder = Request.Builder().url(url.build())
            request.headers?.forEach { (key, value) -> builder.addHeader(key, value) }
            val body = request.body
            val method = request.method.name
            if (method == "GET") {
                builder.get()
            } else {
                // A null body is serialized from an empty map, so the server receives "{}".
                builder.method(method, gson.toJson(body ?: emptyMap<String, Any>())
                    .toRequestBody("application/json".toMediaType()))
            }
            // use closes the response once the body has been read.
            okHttpClient.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string()
                if (response.isSuccessful) {
                    // A successful but empty or missing body yields ApiSuccess(null).
                    ApiSuccess(if (text.isNullOrEmpty()) null else gson.fromJson(text, type))
                } else {
                    // A non-2xx response becomes an IOException such as "HTTP 404: <body text>".
                    ApiFailure(IOException("HTTP ${response.code}: ${text.orEmpty()}"))
                }
            }
        } catch (e: Exception) {
            ApiFailure(e)
        }
    }

    /** Sends a GS-Go [ApiRequest] the same way. */
    suspend fun <T> fire(request: ApiRequest, type: Class<T>): ApiResult<T> = fire(object : HttpRequest {
        override fun getScheme() = request.scheme
        override fun getHost() = request.host
        override fun getPath() = request.path
        override fun getMethod() = request.method
        override fun getHeaders() = request.headers
        override fun getParams(): Map<String, Any>? = request.params
        override fun getBody() = request.body
    }, type)

    companion object {
        @Volatile
        private var instance: HttpClient? = null

        @JvmStatic
        fun getInstance(context: Context?): HttpClient =
            instance ?: synchronized(this) {
                // Second null check inside the lock, with @Volatile, keeps two threads from
                // creating separate clients.
                instance ?: HttpClient(OkHttpClient()).also { instance = it }
            }
    }
}
