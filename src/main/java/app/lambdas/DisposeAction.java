/*
 * Holds several cleanup actions that run when a Compose effect leaves composition, with the case
 * index choosing which captured objects are cast and released.
 */
package app.lambdas;

import androidx.collection.m1_2;
import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.snapshots.f0_2;
import androidx.lifecycle.LifecycleOwner;

import h4.NavBackStackEntry;

import java.util.List;
import java.util.Map;

public final class DisposeAction implements DisposableEffectResult {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public DisposeAction(Object _p1, Object _p2, Object _p3, int _case){
        this.caseIndex = _case;
        this.first = _p1;
        this.second = _p2;
        this.third = _p3;
    }

    @Override
    public final void dispose(){
        switch (this.caseIndex){
            case 0: {
                m1_2 perActivityMap = SaveableStateHolderImpl.d((SaveableStateHolderImpl) this.first);
                Object activityId = this.second;

                Object currentBinding = perActivityMap.remove(activityId);
                // State is saved only when the removed entry is the very same object as third,
                // compared by reference; if another entry has replaced it, nothing is saved.
                if (currentBinding == this.third) {
                    Map<Object, Map<String, List<Object>>> parentMap = SaveableStateHolderImpl.e((SaveableStateHolderImpl) first);
                    Map<String, List<Object>> dataMap = ((w_2) third).performSave();
                    // An empty save result deletes the key, so no empty map is left behind.
                    if (dataMap.isEmpty()) {
                        parentMap.remove(activityId);
                    } else {
                        parentMap.put(activityId, dataMap);
                    }
                }
                return;
            }
            case 1:
                ((f0_2) first).remove(second);
                ((AnimatedContentTransitionScopeImpl) third).getTargetSizeMap$animation().remove(second);
                return;
            // The function in first runs before the observer in third is removed from second's
            // lifecycle.
            case 2:
                ((kotlin.jvm.functions.Function0) first).invoke();
                ((LifecycleOwner) second).getLifecycle().removeObserver((androidx.compose.material3.internal.a_2) third);
                return;
            // First marks the back stack entry in second as having finished its transition, then
            // removes it from the collection in third.
            default:
                ((androidx.navigation.compose.p_2) first).onTransitionComplete$navigation_compose_release(((NavBackStackEntry) second));
                ((f0_2) third).remove(((NavBackStackEntry) second));
                return;
        }
    }
}
