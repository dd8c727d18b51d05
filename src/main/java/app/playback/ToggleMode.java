/*
 * Three toggle modes, ordered AUTOMATIC, ENABLED, DISABLED by ordinal.
 */
package app.playback;

public enum ToggleMode {
    AUTOMATIC, ENABLED, DISABLED
}
