/*
 * Holds a parsed instant as epoch seconds plus a nanosecond adjustment, and converts it to an
 * Instant after checking that the seconds lie within Instant's range.
 */
package app.time3;

public final class ParsedInstant implements InstantConvertible {
    public final long epochSeconds;
    public final int nanosecondAdjustment;

    /**
     * The nanosecond adjustment comes first in the parameters, ahead of epochSeconds, unlike the
     * field order.
     */
    public ParsedInstant(final int nanosecondAdjustment, final long epochSeconds) {
        this.epochSeconds = epochSeconds;
        this.nanosecondAdjustment = nanosecondAdjustment;
    }

    @Override
    public Instant toInstant() {
        final long epochSeconds = this.epochSeconds;

        final InstantCompanion companion = Instant.Companion;

        // Only the seconds are checked against Instant's MIN and MAX; the nanosecond adjustment is
        // handed unchecked to fromEpochSeconds.
        if (epochSeconds < companion.getMIN$kotlin_stdlib().epochSeconds() || epochSeconds > companion.getMAX$kotlin_stdlib().epochSeconds()) {
            throw new InstantRangeException("The parsed date is outside the range representable by Instant (Unix epoch second " + epochSeconds + ")");
        }

        return companion.fromEpochSeconds(epochSeconds, nanosecondAdjustment);
    }

    @Override
    public Instant toInstantOrNull() {
        final long epochSeconds = this.epochSeconds;

        final InstantCompanion companion = Instant.Companion;

        // Same bound check as toInstant, but out-of-range input gives null instead of an
        // exception.
        if (epochSeconds < companion.getMIN$kotlin_stdlib().epochSeconds() || epochSeconds > companion.getMAX$kotlin_stdlib().epochSeconds()) {
            return null;
        }

        return companion.fromEpochSeconds(epochSeconds, nanosecondAdjustment);
    }
}
