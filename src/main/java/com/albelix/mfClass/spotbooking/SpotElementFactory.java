/*
 * Returns a new SpotElement on each call, built with both constructor arguments set to null.
 */
package com.albelix.mfClass.spotbooking;

public final class SpotElementFactory {
    public final SpotElement empty() {
        return new SpotElement(null, null);
    }
}
