/*
 * Four button styles, each holding the lowercase string that getValue returns for it.
 */
package app.media;

public enum ButtonStyle {
    DEFAULT("default"), FILLED("filled"), LINK("link"), MULTI("multi");
    private final String value;
    ButtonStyle(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
