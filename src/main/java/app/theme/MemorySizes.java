package app.theme;

/**
 * Three integer sizes; the theme classes use them to carry brand colours.
 */
public interface MemorySizes {
    public int getBitmapPoolSize();
    public int getMemoryCacheSize();
    public int getArrayPoolSize();

    /** The brand colour. */
    default int getAccent() {
        return getBitmapPoolSize();
    }

    default int getMainColor() {
        return getBitmapPoolSize();
    }

    default int getColor() {
        return getBitmapPoolSize();
    }

    /** The background colour. */
    default int getSurface() {
        return getMemoryCacheSize();
    }

    /** The colour of text and icons on the background. */
    default int getOnSurface() {
        return getArrayPoolSize();
    }

    /** The brand colour, as the sessions screens use it. */
    default int argb() {
        return getColor();
    }

    default int colorInt() {
        return getColor();
    }

    /** The brand colour as a packed ARGB value. */
    default long argbLong() {
        return getColor() & 0xFFFFFFFFL;
    }

    /** Text on the background. */
    default int getTextColor() {
        return getOnSurface();
    }

    /** Progress indicators: the brand colour. */
    default int getIndicatorColor() {
        return getColor();
    }

    /** The brand colour in its dark use (text of neutral badges). */
    default int dark() {
        return getColor();
    }

    /** The brand colour on the background (the selected tab). */
    default int foreground() {
        return getColor();
    }

    /** The background colour. */
    default int background() {
        return getSurface();
    }
}
