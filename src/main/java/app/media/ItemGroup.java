/*
 * A mutable list of VideoItems that StripSection fills as one group.
 */
package app.media;

import java.util.ArrayList;

public final class ItemGroup {
    public final ArrayList<VideoItem> items = new ArrayList<>();
}
