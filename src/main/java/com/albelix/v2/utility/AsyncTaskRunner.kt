package com.albelix.v2.utility

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

/**
 * Runs suspend work for Java callers, and two small text helpers.
 */
object AsyncTaskRunner {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs the block on the IO dispatcher; the future completes with its result or failure. */
    @JvmStatic
    fun <T> runAsync(block: suspend CoroutineScope.() -> T): CompletableFuture<T> = scope.future(block = block)

    /** "st", "nd", "rd" or "th" for the number (11th, 12th and 13th take "th"). */
    @JvmStatic
    fun getOrdinalSuffix(number: Int): String {
        val lastTwo = number % 100
        if (lastTwo in 11..13) return "th"
        return when (number % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /**
     * The stored client secret as sent to the identity server. It is passed on as stored: no
     * decoding is done here.
     */
    @JvmStatic
    fun getKunjiFrom(value: String, context: Context): String = value
}
