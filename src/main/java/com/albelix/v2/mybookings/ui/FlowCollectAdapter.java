/*
 * Flow whose collect behaviour is picked by switchIndex, and that choice fixes the type of source:
 * 0 collects a ModeSwitchFlow through a PageIndexCollector wrapper, 1 emits a Function0's result
 * once, 2 emits source itself once, 3 runs a Function3 inside flowScope, and any other index hands
 * the collector to a Function2. Every branch passes COROUTINE_SUSPENDED through and otherwise
 * returns Unit.
 */
package com.albelix.v2.mybookings.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FlowCoroutineKt;
import kotlinx.coroutines.flow.internal.m0_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class FlowCollectAdapter implements Flow {
    public final int switchIndex;
    public final Object source;

    /**
     * A source of the wrong type is not caught here; it fails with ClassCastException only when
     * collect runs.
     */
    public FlowCollectAdapter(Object obj, int i) {
        this.switchIndex = i;
        this.source = obj;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int i = this.switchIndex;
        Object obj = this.source;
        switch (i) {
            case 0:
                Object collect = ((ModeSwitchFlow) obj).collect(new PageIndexCollector(flowCollector), continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                // The Function0 is invoked on each collect, so each collector gets a freshly
                // computed value.
                Object emit = flowCollector.emit(((Function0) obj).invoke(), continuation);
                return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
            case 2:
                Object emit2 = flowCollector.emit(obj, continuation);
                return emit2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit2 : Unit.INSTANCE;
            case 3:
                Object flowScope = FlowCoroutineKt.flowScope(new m0_2((Function3) obj, flowCollector, null), continuation);
                return flowScope == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? flowScope : Unit.INSTANCE;
            default:
                Object invoke = ((Function2) obj).invoke(flowCollector, continuation);
                return invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? invoke : Unit.INSTANCE;
        }
    }
}
