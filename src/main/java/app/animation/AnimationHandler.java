/*
 * Holds per-thread animation state: the frame callbacks, their delayed start times, a flag for
 * nulled slots awaiting compaction, and a lazily created frame clock.
 */
package app.animation;

import androidx.collection.r2_2;

import app.accounts.DisplayBlock;
import app.dispatch2.AgreementsCallback;

import java.util.ArrayList;

public final class AnimationHandler {
    public static final ThreadLocal currentHandler = new ThreadLocal();
    public DisplayBlock frameClock;
    public final r2_2 callbackTimes = new r2_2(0);
    public final ArrayList callbacks = new ArrayList();
    public final AgreementsCallback frameRunnable = new AgreementsCallback(this, 10);
    public boolean hasPendingRemoval = false;
}
