/*
 * Groups the per-decoration state a sticky header decoration draws with: the gate it is given, a
 * DeviceIdentity built with 24, and a Rect that callers overwrite rather than allocating a new
 * one.
 */
package app.schedule;

import android.graphics.Rect;

import app.device.DeviceIdentity;

import orientation.CountdownGate;

public final
class DecorationState {
    public final
    CountdownGate helper;

    public final DeviceIdentity offsetCalculator;
    /**
     * Scratch rectangle that StickyHeaderDecoration overwrites for each header it clips, so its
     * contents hold only during one draw step.
     */
    public final Rect bounds;

    public DecorationState(CountdownGate helper, int variant) {
        // every variant is set up the same way
        switch (variant) {
            case 1: {
                DeviceIdentity calculator = new DeviceIdentity(24);
                bounds = new Rect();
                this.helper = helper;
                offsetCalculator = calculator;
                return;
            }
            default: {
                DeviceIdentity calculator = new DeviceIdentity(24);
                bounds = new Rect();
                this.helper = helper;
                offsetCalculator = calculator;
                return;
            }
        }
    }
}
