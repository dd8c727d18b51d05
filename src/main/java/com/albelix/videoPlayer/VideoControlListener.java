/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.albelix.videoPlayer;

public interface VideoControlListener {
}
