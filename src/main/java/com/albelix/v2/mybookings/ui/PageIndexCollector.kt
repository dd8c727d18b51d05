package com.albelix.v2.mybookings.ui

import kotlinx.coroutines.flow.FlowCollector

import qm.r_2

// Forwards the first component of each value downstream as an Int.
class PageIndexCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException if a value is not an r_2 or its first component is not a
        // Number.
        val t = (value as r_2).a()
        // A fractional component is truncated toward zero, so 2.7 becomes 2.
        downstream.emit((t as Number).toInt())
    }
}
