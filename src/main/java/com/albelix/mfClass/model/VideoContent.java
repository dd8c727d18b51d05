package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A schedule item's video content: the store page of the app that plays it.
 */
@org.parceler.Parcel
public class VideoContent {
    public String playStoreURL;

    public VideoContent() {
    }

    public VideoContent(JSONObject json) {
        playStoreURL = JsonFields.string(json, "playStoreURL");
    }

    public String getPlayStoreURL() {
        return playStoreURL;
    }
}
