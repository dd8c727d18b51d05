package analytics

/**
 * A destination of the app's analytics events (the module's or the fitness event stream).
 */
interface EventLogger {
    /** Records one event with its head and detail values. */
    fun writeLog(event: String, headParams: Map<String, Any>?, detailParams: Map<String, Any>?)

    /** Sends what was recorded. */
    fun flush()
}
