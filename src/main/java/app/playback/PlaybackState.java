/*
 * Three playback states; NONE has ordinal zero, PLAY one, RESUME two.
 */
package app.playback;

public enum PlaybackState {
    NONE,
    PLAY,
    RESUME
}
