/*
 * Gesture listener that reports every single tap-up as handled.
 */
package com.albelix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true; // absorb the tap
    }
}
