/*
 * Two background styles, each holding the lowercase string that getValue returns.
 */
package app.media;

public enum BackgroundStyle {
    IMAGE("image"), PLAIN("plain");
    private final String value;
    BackgroundStyle(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
