package imagecache;

/**
 * Inputs of the image cache size calculation: the context, the activity manager, the screen
 * dimensions and how many screens of bitmaps the pool holds.
 */
public final class CacheSizeConfig {
    public Object context;
    public Object activityManager;
    public Object screenDimensions;
    public float bitmapPoolScreens;
}
