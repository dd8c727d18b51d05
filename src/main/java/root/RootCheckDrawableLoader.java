package root;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.compose.runtime.AppHelpers;

import java.io.File;
import java.util.ArrayList;

/**
 Checks for root binaries and root management apps.
 */
public final class RootCheckDrawableLoader {

    /** The kind this instance was made with. */
    public final int modelType;

    /**
     Initializes the loader with the given context and loader type.
     @param context The application context.
     */
    public RootCheckDrawableLoader(Context context, int modelType) {
        this.modelType = modelType;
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
            String binary = AppHelpers.concat(path, binaryName);
            File rootFile = new File(path, binaryName);
            if (rootFile.exists()) {
                // The built message is discarded, not logged.
                new StringBuilder().append(binary).append(" binary detected!");
                rootDetected = true;
            }
        }
        return rootDetected;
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
                    Log.i("RootCheck", packageName + " ROOT management app detected!");
                    rootDetected = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return rootDetected;
    }
}
