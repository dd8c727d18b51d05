/* Stand-in for MPAndroidChart's Highlight (see charts.Chart): the x of a highlighted value. */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() { return x; }
}
