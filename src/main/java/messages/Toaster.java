package messages;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message at the bottom of the screen.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
