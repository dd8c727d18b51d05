package app.support

/**
 * Its calls do nothing, so messages passed to it are never recorded.
 */
class LogHelper {

    fun i(tag: String, message: String) {
        // Logging is disabled; messages are discarded.
    }
}
