/*
 * Advances every spring animation registered with an AnimationHandler once per Choreographer
 * frame. Each item's value and velocity are stepped from the time elapsed since its last frame,
 * clamped to its range, and snapped to the spring's final position once both fall under the
 * spring's thresholds. Settled items are nulled out of the handler's list, and their end listeners
 * either rewind a seeking transition or notify its end. The list is compacted after the loop, and
 * another frame is requested while any callbacks remain.
 */
package app.animation;

import app.accounts.DisplayBlock;
import app.dispatch2.AgreementsCallback;

import actions.ResetAction;

import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.r2_2;
import androidx.compose.animation.core.r0_2;
import androidx.compose.ui.graphics.colorspace.i_2;

import transition.BaseTransition;
import transition.SeekEndListener;
import transition.TransitionEvents;
import transition.TransitionGroup;
import transition.TransitionSeeker;

import java.util.ArrayList;

public final class SpringFrameCallback implements Choreographer.FrameCallback {
    public final DisplayBlock frameClock;

    public SpringFrameCallback(DisplayBlock displayBlock) {
        this.frameClock = displayBlock;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        boolean finished;
        // frameClock.target must be an AgreementsCallback whose target is the handler, as with the
        // handler's own frameRunnable.
        AnimationHandler animationHandler = (AnimationHandler) ((AgreementsCallback) this.frameClock.target).target;
        // frameTimeNanos is ignored. Both the step time and the delay check use uptimeMillis.
        long frameTime = SystemClock.uptimeMillis();
        ArrayList callbacks = animationHandler.callbacks;
        long currentTime = SystemClock.uptimeMillis();
        // The loop is index-based and re-reads the size, because finished items are nulled in
        // place instead of removed, which keeps indices stable.
        for (int index = 0; index < callbacks.size(); index++) {
            AnimationItem animationItem = (AnimationItem) callbacks.get(index);
            if (animationItem != null) {
                r2_2 callbackTimes = animationHandler.callbackTimes;
                Long delayedStart = (Long) callbackTimes.get(animationItem);
                if (delayedStart != null) {
                    // Delayed callbacks are skipped until their start time has passed.
                    if (delayedStart.longValue() >= currentTime) {
                        continue;
                    }
                    callbackTimes.remove(animationItem);
                }
                // A start time of 0 marks the first frame. The current value is published
                // unchanged, and stepping begins on the next frame.
                if (animationItem.startTime == 0) {
                    animationItem.startTime = frameTime;
                    animationItem.setValue(animationItem.value);
                } else {
                    // The start time is reset every frame, so elapsed is the gap between frames,
                    // for example 16 ms.
                    long elapsed = frameTime - animationItem.startTime;
                    animationItem.startTime = frameTime;
                    // Float.MAX_VALUE means no pending target. With elapsed 17, each half is 8,
                    // because elapsed is divided as a long.
                    if (animationItem.pendingFinalPosition != Float.MAX_VALUE) {
                        // Advance half a frame towards the old target, then half towards the pending one.
                        SpringForce springForce = animationItem.spring;
                        double finalPosition = springForce.finalPosition;
                        double value = animationItem.value;
                        float velocity = animationItem.velocity;
                        r0_2 halfState = springForce.computeState(value, velocity, elapsed / 2);
                        SpringForce pendingSpring = animationItem.spring;
                        // pendingSpring is the same SpringForce object, so the new final position
                        // stays in effect for later frames.
                        pendingSpring.finalPosition = animationItem.pendingFinalPosition;
                        animationItem.pendingFinalPosition = Float.MAX_VALUE;
                        r0_2 state = pendingSpring.computeState(halfState.a, halfState.b, elapsed / 2);
                        animationItem.value = state.a;
                        animationItem.velocity = state.b;
                    } else {
                        r0_2 state = animationItem.spring.computeState(animationItem.value, animationItem.velocity, elapsed);
                        animationItem.value = state.a;
                        animationItem.velocity = state.b;
                    }
                    float max = Math.max(animationItem.value, animationItem.minValue);
                    animationItem.value = max;
                    animationItem.value = Math.min(max, animationItem.maxValue);
                    float currentVelocity = animationItem.velocity;
                    SpringForce spring = animationItem.spring;
                    // The item settles only when both the speed and the distance to the final
                    // position are under their thresholds. Then it snaps exactly to the target
                    // with zero velocity.
                    if (Math.abs(currentVelocity) < spring.velocityThreshold && Math.abs((float) spring.finalPosition - animationItem.value) < spring.valueThreshold) {
                        animationItem.value = (float) animationItem.spring.finalPosition;
                        animationItem.velocity = 0.0f;
                        finished = true;
                    } else {
                        finished = false;
                    }
                    // The value is clamped again after the snap, because the final position may
                    // lie outside the range, and only then published.
                    animationItem.setValue(animationItem.value = Math.max(animationItem.value = Math.min(animationItem.value, animationItem.maxValue), animationItem.minValue));
                    if (finished) {
                        ArrayList endListeners = animationItem.endListeners;
                        animationItem.running = false;
                        // Removal goes through the current thread's handler, which is created on
                        // first use. Nulling the slot and setting hasPendingRemoval defers the
                        // actual removal until after the loop.
                        ThreadLocal threadLocal = AnimationHandler.currentHandler;
                        if (threadLocal.get() == null) {
                            threadLocal.set(new AnimationHandler());
                        }
                        AnimationHandler handler = (AnimationHandler) threadLocal.get();
                        handler.callbackTimes.remove(animationItem);
                        ArrayList handlerCallbacks = handler.callbacks;
                        int indexOf = handlerCallbacks.indexOf(animationItem);
                        if (indexOf >= 0) {
                            handlerCallbacks.set(indexOf, null);
                            handler.hasPendingRemoval = true;
                        }
                        // Resetting the start time to 0 makes a restarted item take the
                        // first-frame path again.
                        animationItem.startTime = 0L;
                        animationItem.hasStarted = false;
                        for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                            if (endListeners.get(listenerIndex) != null) {
                                SeekEndListener listener = (SeekEndListener) endListeners.get(listenerIndex);
                                float endValue = animationItem.value;
                                TransitionSeeker seeker = listener.seeker;
                                TransitionGroup transition = seeker.transition;
                                i_2 endEvent = TransitionEvents.END;
                                // A final value below 1.0 rewinds the seeking transition. The
                                // first child's clone parent is detached before the play-time
                                // changes and notified with END and true at the very end.
                                if (endValue < 1.0f) {
                                    // Seeking ended at the start: rewind the transition and notify its clone parent.
                                    long totalDuration = transition.totalDuration;
                                    BaseTransition child = transition.getChildAt(0);
                                    BaseTransition cloneParent = child.cloneParent;
                                    child.cloneParent = null;
                                    transition.setCurrentPlayTime(-1L, seeker.currentPlayTime);
                                    transition.setCurrentPlayTime(totalDuration, -1L);
                                    seeker.currentPlayTime = totalDuration;
                                    ResetAction resetAction = seeker.resetAction;
                                    if (resetAction != null) {
                                        resetAction.run();
                                    }
                                    transition.animators.clear();
                                    if (cloneParent != null) {
                                        cloneParent.notifyListeners(cloneParent, endEvent, true);
                                    }
                                } else {
                                    // A final value of 1.0 or more just reports END on the
                                    // transition, with false.
                                    transition.notifyListeners(transition, endEvent, false);
                                }
                            }
                        }
                        // The backward sweep removes null listeners without shifting the indices
                        // still to be checked.
                        for (int size = endListeners.size() - 1; size >= 0; size--) {
                            if (endListeners.get(size) == null) {
                                endListeners.remove(size);
                            }
                        }
                    }
                }
            }
        }
        if (animationHandler.hasPendingRemoval) {
            // The backward sweep keeps removals from skipping adjacent null slots.
            for (int size = callbacks.size() - 1; size >= 0; size--) {
                if (callbacks.get(size) == null) {
                    callbacks.remove(size);
                }
            }
            animationHandler.hasPendingRemoval = false;
        }
        // A new frame is requested only while callbacks remain. The frame clock wrapping
        // frameRunnable is created the first time it is needed.
        if (callbacks.size() > 0) {
            if (animationHandler.frameClock == null) {
                animationHandler.frameClock = new DisplayBlock(animationHandler.frameRunnable);
            }
            DisplayBlock displayBlock = animationHandler.frameClock;
            ((Choreographer) displayBlock.choreographer).postFrameCallback((SpringFrameCallback) displayBlock.frameCallback);
        }
    }
}
