package com.albelix.videoPlayer;

/**
 * Progress of the playback licence request made before a stream is played.
 */
public enum LoadState {
    NONE, REQUESTING, GRANTED, FAILED
}
