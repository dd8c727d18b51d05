package root;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.b_2;

import com.bumptech.glide.d_2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import loading.DefaultResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import loading.ResourceOpener;

/**
 Opens drawable resources and builds resource loaders; also checks for root binaries and root management apps.
 */
public final class RootCheckDrawableLoader implements ModelLoaderFactory, ResourceOpener {

    /**
     * Selects the loader build() returns: 2 uses this opener, 3 wraps the Integer-to-InputStream
     * loader, and any other value uses the default loader.
     */
    public final int modelType;

    /**
     Initializes the loader with the given context and loader type.
     @param context The application context.
     */
    public RootCheckDrawableLoader(Context context, int i) {
        this.modelType = i;
        this.context = context;
    }

    public final Context context;

    /**
     Checks every known binary path for a file with the given name.
     */
    public static boolean hasRootBinary(String binaryName) {
        boolean rootDetected = false;
        String[] pathsArray = RootBinaryPaths.getPaths();
        // Every path is checked without stopping at the first hit, so each detected binary is
        // reported.
        for (String path : pathsArray) {
            String binary = b_2.D(path, binaryName);
            File rootFile = new File(path, binaryName);
            if (rootFile.exists()) {
                // The built message is discarded, not logged.
                new StringBuilder().append(binary).append(" binary detected!");
                d_2.f();
                rootDetected = true;
            }
        }
        return rootDetected;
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
    }

    /**
     Checks whether any of the given packages is installed.
     @param packageNames The package names of the root management apps to check for.
     @return True if a root management app is detected, and false otherwise.
     */
    public boolean hasRootManagementApp(ArrayList packageNames) {
        boolean rootDetected = false;
        PackageManager pm = this.context.getPackageManager();
        // Every element must be a String, or the cast throws ClassCastException. An empty list
        // returns false.
        for (Object element : packageNames) {
            String packageName = (String) element;
            try {
                    // Flags 0 only tests presence. NameNotFoundException means not installed and
                    // is ignored.
                    pm.getPackageInfo(packageName, 0);
                    d_2.b(packageName + " ROOT management app detected!");
                    rootDetected = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return rootDetected;
    }

    /**
     Builds the loader for this loader type.
     @param factories The registry used to look up other loaders.
     @return The built loader.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory factories) {
        final int i = this.modelType;
        switch (i) {
            case 2:
                return new ResourceLoader(this.context, this);
            case 3:
                // The Integer-to-InputStream loader must already be registered in factories for
                // this type.
                return new ResourceLoader(this.context, factories.build(Integer.class, InputStream.class));
            default:
                return new DefaultResourceLoader(this.context, 2);
        }
    }
}
