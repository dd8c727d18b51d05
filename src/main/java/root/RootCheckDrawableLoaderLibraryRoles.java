// Library code that R8 merged into RootCheckDrawableLoader (root/RootCheckDrawableLoader.java) in
// the first commit: Glide's DirectResourceLoader factory and resource opener (package-private in
// Glide, which registers its own). Out of the build (build/excluded/start-and-core.txt);
// RootCheckDrawableLoader keeps the app's root check.
package root;

// ---- RootCheckDrawableLoader.java, first commit lines 23-31
/**
 Opens drawable resources and builds resource loaders; also checks for root binaries and root management apps.
 */
public final class RootCheckDrawableLoader implements LoaderFactory, ResourceOpener {

    /**
     * Selects the loader build() returns: 2 uses this opener, 3 wraps the Integer-to-InputStream
     * loader, and any other value uses the default loader.
     */
// ---- RootCheckDrawableLoader.java, first commit lines 64-95
    }

    /**
     Returns the resource class.
     @return The Drawable class.
     */
    @Override
    public Class getResourceClass() {
        return Drawable.class;
    }

    /**
     Loads a resource.
     @param resources The resources object.
     @param id The ID of the resource to load.
     @param theme The theme to use.
     @return The loaded resource.
     */
    @Override
    public Object loadDrawable(Resources resources, int id, Resources.Theme theme) {
        // The context is passed twice. Resources is not used, so the drawable comes from this
        // loader's own context.
        return d_2.e(this.context, this.context, id, theme);
    }

    /**
     Casts the object to a Drawable; nothing else is done with it.
     @param object The object to release.
     */
    @Override
    public void releaseDrawable(Object object) {
        Drawable resource = (Drawable) object;
// ---- RootCheckDrawableLoader.java, first commit lines 121-140

    /**
     Builds the loader for this loader type.
     @param factories The registry used to look up other loaders.
     @return The built loader.
     */
    @Override
    public Loader build(LoaderRegistry factories) {
        final int i = this.modelType;
        switch (i) {
            case 2:
                return new ResourceLoader(this.context, this);
            case 3:
                // The Integer-to-InputStream loader must already be registered in factories for
                // this type.
                return new ResourceLoader(this.context, factories.getLoader(Integer.class, InputStream.class));
            default:
                return new DefaultResourceLoader(this.context, 2);
        }
    }
