/*
 * Finds a guard pattern along rows of a ZXing BitMatrix and traces it down the image. findPattern
 * scans one row, counting lengths of alternating runs that start with set pixels into a
 * caller-supplied counters array and testing each window against the expected widths with
 * patternVariance. findDetectorPoints samples rows every 5 until one matches, walks up to the
 * first matching row, then follows the pattern down, allowing small drift and short gaps, and
 * returns four corner points. The static tables hold width patterns and index orders for callers.
 */
package barcode;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

/**
 * Locates start and stop guard patterns in a bit matrix.
 */
public abstract class PatternScanner {

    public static final int[] LEFT_INDEX_ORDER = { 0, 4, 1, 5 };
    public static final int[] RIGHT_INDEX_ORDER = { 6, 2, 7, 3 };

    /**
     * Widths are in module units: the first pattern has 8 runs summing to 17, the second 9 runs
     * summing to 18; counters must have the same length as the chosen pattern.
     */
    public static final int[] FIRST_PATTERN_WIDTHS = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] SECOND_PATTERN_WIDTHS = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    public static final int[] ROTATION_DEGREES = { 0, 180, 270, 90 };

    public static int[] findPattern(BitMatrix matrix, int start, int row, int width, int[] config, int[] counters) {
        // The counters array is reused across rows by findDetectorPoints, so it is cleared on
        // every call.
        Arrays.fill(counters, 0, counters.length, 0);

        // Move left while the start pixel is set, by at most 3 pixels
        int p = start;
        int offset = 0;
        // The loop stops at column 0 or after 3 steps, so the scan starts at most 3 pixels left of
        // start.
        while(matrix.get(p, row) && p > 0 && offset++ < 3) {
            p--;
        }

        int i = 0;
        boolean inPattern = false;
        int patternLength = config.length;
        int x = p;
        for (; x < width; x++) {
            if (matrix.get(x, row) != inPattern) {
                // Same colour as the current run, so the run grows.
                counters[i]++;
            } else {
                // All runs of a window are filled; it matches when the score is under 0.42,
                // returning its first column and the first column past it.
                if (i == patternLength - 1) {
                    float score = patternVariance(counters, config);
                    if (score < 0.42f) {
                        return new int[] { p, x };
                    }

                    // On a miss the window slides by two runs, keeping the first run a set one: p
                    // skips the first two widths, the rest shift down, and i drops back one, e.g.
                    // for 8 runs counts 2 to 7 move to 0 to 5.
                    p += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, i - 1);
                    counters[i - 1] = 0;
                    counters[i] = 0;
                    i--;
                } else {
                    i++;
                }
                counters[i] = 1;
                inPattern = !inPattern;
            }
        }
        // At the row's end the last window is tested too, ending at the row's last column, x minus
        // 1.
        if (i == patternLength - 1) {
            float score = patternVariance(counters, config);
            if (score < 0.42f) {
                return new int[] { p, x - 1 };
            }
        }

        return null;
    }

    public static ResultPoint[] findDetectorPoints(BitMatrix matrix, int height, int width, int initialPoint, int startColumn, int minLength, int[] config) {
        ResultPoint[] vertices = new ResultPoint[4];

        int counters[] = new int[config.length];
        int iStart = initialPoint;

        boolean firstLeft = false;
        // Rows are sampled every 5; since the sample 5 rows up failed, the upward walk usually
        // climbs at most 4 rows, though from the first sample it can go above initialPoint.
        for (; iStart < height; iStart += 5) {
            int[] startResult = findPattern(matrix, startColumn, iStart, width, config, counters);
            if (startResult != null) {
                // Walk upwards while the pattern is still found
                while (iStart > 0) {
                    int[] previous = findPattern(matrix, startColumn, iStart - 1, width, config, counters);
                    if (previous == null) {
                        break;
                    }
                    startResult = previous;
                    iStart--;
                }
                vertices[0] = new ResultPoint(startResult[0], iStart);
                vertices[1] = new ResultPoint(startResult[1], iStart);
                firstLeft = true;
                break;
            }
        }

        int iEnd = iStart + 1;
        if (firstLeft) { // there is little point in looking further if we havent found a start
            // current is seeded from the two top vertices and then replaced by each accepted
            // match, so the search follows gradual drift.
            int[] current = new int[] { (int) vertices[0].a, (int) vertices[1].a };
            int missCounter = 0;
            for (; iEnd < height; iEnd++) {
                int[] found = findPattern(matrix, current[0], iEnd, width, config, counters);
                // A row matches only if both ends moved under 5 pixels from the last match.
                if (found != null && (Math.abs(current[0] - found[0]) < 5 && Math.abs(current[1] - found[1]) < 5)) {
                    current = found;
                    missCounter = 0;
                } else {
                    // The loop ends on the 27th consecutive miss; at most 26 misses are tolerated.
                    if (missCounter > 25) {
                        break;
                    }
                    missCounter++;
                }
            }

            // This steps back to the last matched row: e.g. last match at row r, misses up to row
            // r plus 27, then r plus 27 minus 27 gives r; the same holds when the loop hits
            // height.
            iEnd -= missCounter + 1;
            vertices[2] = new ResultPoint(current[0], iEnd);
            vertices[3] = new ResultPoint(current[1], iEnd);
        }
        if (iEnd - iStart < minLength) { // too short a detection counts as none
            Arrays.fill(vertices, null);
        }

        return vertices;
    }

    /**
     * Returns the mean per-pixel deviation of counters from pattern scaled to their total, or
     * infinity if any single run deviates more than 0.8 unit. E.g. counters 16,2,2,2,2,2,2,7
     * against the first pattern: total 35, unit about 2.06, the worst run deviates about 0.82
     * under the 1.65 limit, and the result is about 0.05.
     */
    public static float patternVariance(int[] counters, int[] pattern) {
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < counters.length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // E.g. a total of 16 pixels against the 17-unit first pattern fails at once.
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small
            // to reliably match, so fail:
            return Float.POSITIVE_INFINITY;
        }

        float unitBarWidth = (float) total / patternLength;
        float totalVariance = 0.0f;
        float maxIndividualVariance = 0.8f * unitBarWidth;

        for (int x = 0; x < counters.length; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

}
