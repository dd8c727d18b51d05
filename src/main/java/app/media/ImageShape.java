/*
 * Image shapes whose uppercase values match the listLayout strings ViewOptions parses.
 */
package app.media;

public enum ImageShape {
    ROUND("ROUND"), SQUARE("SQUARE"), RECTANGLE("RECTANGLE");
    private final String value;
    ImageShape(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
