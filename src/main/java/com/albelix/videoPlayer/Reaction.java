package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A reaction a stream offers (a heart and the like): its key, its icon and, once loaded, the
 * icon's drawable that flies up when someone reacts.
 */
public final class Reaction implements Serializable {
    public int id;
    /** Position in the stream's reaction list. */
    public int index;
    public String key;
    public String url;
    public transient Drawable drawable;
}
