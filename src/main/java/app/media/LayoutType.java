/*
 * Layout kinds matching ViewOptions' layoutType strings; StripSection forces GRID for grid cell
 * types.
 */
package app.media;

public enum LayoutType {
    VERTICAL("vertical"), HORIZONTAL("horizontal"), PAGER("pager"),GRID("grid");
    private final String value;

    LayoutType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
