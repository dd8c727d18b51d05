/*
 * Returns, on each call, one of two values read from a Compose Transition, with the kind fixed at
 * construction deciding which one.
 */
package app.pageindicator;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

/** Returns either a state value or the current segment of the transition, depending on kind. */
public final class SegmentValueGetter implements Function0 {
    public final int kind;
    public final Transition animationState;

    public SegmentValueGetter(Transition animationState, int kind) {
        this.kind = kind;
        this.animationState = animationState;
    }

    @Override
    public final Object invoke() {
        // Kinds 1, 3, 5, 7 and 8 return getSegment(), while 0, 2, 4, 6 and any other value return
        // i(). The value is read again on every invoke and is never cached.
        switch (kind) {
            case 0: return animationState.i();
            case 1: return animationState.getSegment();
            case 2: return animationState.i();
            case 3: return animationState.getSegment();
            case 4: return animationState.i();
            case 5: return animationState.getSegment();
            case 6: return animationState.i();
            case 7: return animationState.getSegment();
            case 8: return animationState.getSegment();
            default: return animationState.i();
        }
    }
}
