package com.albelix.videoPlayer;

/**
 * The screens of the cast sheet: the device list, casting over a cable, or to a laptop.
 */
public enum ShareMethod {
    List, ShareViaCable, ShareToLap
}
