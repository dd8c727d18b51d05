package app.theme;

/**
 * Three integer sizes; the theme classes use them to carry brand colours.
 */
public interface MemorySizes {
    public int getBitmapPoolSize();
    public int getMemoryCacheSize();
    public int getArrayPoolSize();
}
