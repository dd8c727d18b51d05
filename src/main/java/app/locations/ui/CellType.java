/*
 * Kinds of cell a CellItem can be tagged with.
 */
package app.locations.ui;

public enum CellType {
    CELL_BUTTONS,
    CELL_NAVIGATION,
    CELL_CALL,
    CELL_WEBSITE,
    CELL_EMAIL
}
