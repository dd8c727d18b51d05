package support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Reading and tapping a screen's texts, and opening a module as its home tile does. */
public final class Screens {
    private Screens() {
    }

    /** The screen that the home tile of the server's module (id in its modules table) opens. */
    public static Activity openModule(StartedApp app, String moduleId) throws Exception {
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get(moduleId).toString()));
        DeepLinkIntentFactory.openModule(app.context, module, 1, EventSourceType.NATURAL, moduleId);
        Intent intent = Shadows.shadowOf((Application) app.context).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The visible texts under the view, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits (at most 10 s) until the screen shows the text. */
    public static boolean shows(Activity a, String text) {
        return StartedApp.await(() -> texts(a).contains(text), 10000);
    }

    /** The visible view showing exactly the text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps what shows the text: the nearest view with a click listener at or above it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Waits (at most 10 s) until the dialog shown last shows the text. */
    public static boolean dialogShows(String text) {
        return StartedApp.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 10000);
    }

    /** Taps the text in the dialog shown last, once it shows it. */
    public static void tapInDialog(String text) {
        assertTrue(text, StartedApp.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
