/*
 * Wraps an upstream Flow so that each collect call sends its values through a new
 * CompletionFilterCollector built around the downstream collector.
 */
package com.albelix.mfaui.animation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FlowCollectWrapper implements Flow {
    public final Flow upstream;

    public FlowCollectWrapper(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new CompletionFilterCollector(flowCollector), continuation);
        // A suspended upstream returns the COROUTINE_SUSPENDED marker, which is passed on so the
        // caller suspends too; any other result is replaced by Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
