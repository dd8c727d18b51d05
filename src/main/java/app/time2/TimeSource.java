/*
 * Supplies a time reading in milliseconds through one getTimeMillis method.
 */
package app.time2;

public interface TimeSource {
    long getTimeMillis();
}
