/*
 * Three sizes whose lowercase values match the size strings ViewOptions parses.
 */
package app.media;

public enum Size {
    SMALL("small"), MEDIUM("medium"), LARGE("large");
    private final String value;

    Size(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
