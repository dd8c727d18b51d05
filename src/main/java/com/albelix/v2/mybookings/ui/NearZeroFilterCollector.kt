package com.albelix.v2.mybookings.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

// Passes a pair on only when its second value is practically zero.
internal class NearZeroFilterCollector(
    private val upstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    /**
     * Any value that is not a Pair<Boolean, Float> fails at runtime with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        value as Pair<Boolean, Float>
        // The 0.001 tolerance treats tiny float drift as zero; an exact equality test would drop
        // those values.
        if (abs(value.second) < 0.001f) {
            upstream.emit(value)
        }
    }
}
