/*
 * Stream kinds VOD, LIVE and NONE, each storing its name string.
 */
package com.albelix.videoPlayer;

public enum StreamType {


    VOD ("VOD"),LIVE ("LIVE"), NONE ("NONE")
    ;
    String name;


    StreamType(String name) {
        this.name = name;
    }

}
