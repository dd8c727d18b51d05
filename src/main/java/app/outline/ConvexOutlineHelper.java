/*
 * Static helper that passes a path straight to Outline.setConvexPath.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class ConvexOutlineHelper {
   public static void setConvexPath(Outline outline, Path path) {
      outline.setConvexPath(path);
   }
}
