package com.albelix.rewards;

/**
 * How the rewards screen lays out its list; id is the view type the adapter uses for each mode.
 */
public enum ViewMode {
    GRID_VIEW(0),
    LIST_VIEW(1);

    public final int id;

    ViewMode(int id) {
        this.id = id;
    }
}
