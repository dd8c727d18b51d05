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
}
