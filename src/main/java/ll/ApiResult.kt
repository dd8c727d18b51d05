package ll

/**
 * What com.mfa.httpclient.HttpClient.fire gives back: the parsed body, or what went wrong.
 */
sealed class ApiResult<out T>

data class ApiSuccess<out T>(val value: T?) : ApiResult<T>()

data class ApiFailure(val error: Throwable?) : ApiResult<Nothing>()
