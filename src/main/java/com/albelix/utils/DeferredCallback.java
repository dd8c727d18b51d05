/*
 * Runnable that casts its target to BottomBarTabListener and calls d with flags chosen by mode: 0
 * gives (true, false), 1 gives (true, true), and any other value gives (false, true).
 */
package com.albelix.utils;

public final class DeferredCallback implements Runnable {

    public final BackCallbackTarget target;

    public final int mode;

    public DeferredCallback(BackCallbackTarget target, int param) {

        this.mode = param;
        // The target must be a BottomBarTabListener, or run throws ClassCastException.
        this.target = target;

    }


    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                ((androidx.activity.compose.BottomBarTabListener) target).d(true, false);
                break;
            case 1:
                ((androidx.activity.compose.BottomBarTabListener) target).d(true, true);
                break;
            default:
                ((androidx.activity.compose.BottomBarTabListener) target).d(false, true);
                break;
        }

    }

}
