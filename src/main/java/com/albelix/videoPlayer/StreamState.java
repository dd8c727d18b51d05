/*
 * Stream lifecycle states, each storing its own name string in name.
 */
package com.albelix.videoPlayer;

public enum StreamState {
    WAIT ("WAIT"), LIVE ("LIVE"), PAUSED ("PAUSED"), DONE ("DONE"), NONE ("NONE")
    ;
    String name;


    StreamState(String name) {
        this.name = name;
    }

}
