/*
 * Caption placements whose uppercase values match the captionType strings ViewOptions parses.
 */
package app.media;

public enum CaptionType {
    OVERLAY("OVERLAY"), INLINE("INLINE"), NONE("NONE");
    private final String value;
    CaptionType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
