package com.albelix.info;

import com.albelix.lambethcouncil.R;

/**
 * How an article list is laid out: id is the adapter's view type, icon the menu icon that switches
 * to it, and name the text saved as the user's choice (the same as toString()).
 */
public enum LayoutType {
    LIST_VIEW(0, R.drawable.ic_layout_list),
    GRID_VIEW(1, R.drawable.ic_layout_grid),
    CARD_VIEW(2, R.drawable.ic_layout_card);

    public final int id;
    public final int icon;
    public final String name;

    LayoutType(int id, int icon) {
        this.id = id;
        this.icon = icon;
        this.name = name();
    }

    /**
     * The layout a module setting names, such as "GRID" or "GRID_VIEW"; null when none matches.
     */
    public static LayoutType fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (LayoutType type : values()) {
            if (type.name.equalsIgnoreCase(value) || type.name.equalsIgnoreCase(value + "_VIEW")) {
                return type;
            }
        }
        return null;
    }
}
