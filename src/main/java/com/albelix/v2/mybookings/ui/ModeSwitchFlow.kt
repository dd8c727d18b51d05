/*
 * Wraps an upstream flow so that each collection passes values through one of four collectors
 * picked by the fixed mode: 0, 1 and 2 each have their own, and any other value gets m6_2 with a
 * new s0_2.
 */
package com.albelix.v2.mybookings.ui

import kotlin.jvm.internal.s0_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.a4_2
import kotlinx.coroutines.flow.m6_2
import kotlinx.coroutines.flow.y5_2

// Collects the upstream flow through a collector chosen by mode.
class ModeSwitchFlow(
    val upstream: Flow<Any?>,
    val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Mode 0 is the path PageChangeObserver uses.
            0 -> upstream.collect(NearZeroFilterCollector(collector))
            1 -> upstream.collect(a4_2(collector))
            2 -> upstream.collect(y5_2(collector))
            else -> {
                // This is built inside collect, so each collection of the same flow gets its own
                // instance and none is shared.
                val streamStatus = s0_2()
                upstream.collect(m6_2(collector, streamStatus))
            }
        }
    }
}
