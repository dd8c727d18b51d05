/*
 * Immutable value for one list cell, pairing its CellType with an icon resource id and label text.
 */
package app.locations.ui;

public final class CellItem {
    public final CellType cellType;

    public final int iconRes;
    public final String label;

    public CellItem(CellType type, int icon, String label) {
        this.iconRes = icon;
        this.label = label;
        this.cellType = type;
    }
}
