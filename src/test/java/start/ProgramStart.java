/*
 * Walks the app from its splash screen through at most eight screens, printing each screen's
 * visible view tree and texts and saving a PNG of it. The run method drives the screens: it shows
 * each one and, on the club search screen, searches and picks a result before asking StartedApp
 * for the next activity. The show method draws the window and calls dump, which recurses through
 * views and hands each Compose host to semantics.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import android.widget.ListView;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import support.StartedApp;

/**
 * The README's start command (it runs alone: mvn -B -q test -Dtest=ProgramStart): the program
 * under Robolectric from its launcher activity, through App, against the server stand-in on
 * localhost. Prints what each screen shows (its view tree and texts) and writes a PNG of it to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void run() throws Exception {
        // Try-with-resources closes the StartedApp even when a step throws, and the server log is
        // read before that close.
        try (StartedApp app = new StartedApp()) {
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The loop ends after screens 0 to 7 or as soon as next gives null.
            for (int screen = 0; screen < 8 && current != null; screen++) {
                // The condition never holds, so this call serves only as a pause before the screen
                // is printed.
                StartedApp.await(() -> false, 3000);
                show(current, screen);
                if (current instanceof ClubSearchActivity) {
                    // The first start asks for a club: search as a user would and choose the first found.
                    ClubSearchActivity search = (ClubSearchActivity) current;
                    // Passing true submits the query, so the search view's submit handling runs.
                    search.searchView.setQuery("brixton", true);
                    ListView list = search.listView;
                    // The list must have at least one row, or getView(0) below would fail.
                    StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
                    System.out.println("  (chooses the first club found for \"brixton\")");
                    // The row view comes fresh from the adapter, and the click goes to the list's
                    // item click listener as position 0 with id 0.
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                }
                current = StartedApp.next(current, 20000);
            }
            System.out.println("requests the server answered: " + app.server.log);
        }
    }

    static void show(Activity a, int n) {
        View root = a.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + a.getClass().getName());
        dump(root, "  ");
        try {
            // Math.max keeps both sizes at least 1, because createBitmap rejects a zero size,
            // which a view that is not laid out reports.
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The screen number leads the name, as in 2-ClubSearchActivity.png, so files sort in
            // order and repeats of one activity stay apart.
            File f = new File(dir, n + "-" + a.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + f);
        } catch (Throwable t) {
            System.out.println("  (no picture: " + t + ")");
        }
    }

    /** A Compose screen's texts, from its semantics tree. */
    static void semantics(SemanticsNode node, String indent) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        String here = indent;
        if (text != null && !text.isEmpty()) {
            StringBuilder t = new StringBuilder();
            for (AnnotatedString a : text) t.append(a.getText());
            System.out.println(indent + "compose \"" + t + "\"");
            // Only nodes that print a line push their children deeper, so nodes without text add
            // no indent level.
            here = indent + "  ";
        }
        for (SemanticsNode child : node.getChildren()) semantics(child, here);
    }

    static void dump(View v, String indent) {
        // Returning here also skips every child of a view that is not visible.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry, so such ids are
                // left off the line.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id of no resource
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        // Compose content is not made of child views, so its texts come from the semantics tree,
        // printed one level deeper.
        if (v instanceof ViewRootForTest) {
            semantics(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), indent + "  ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
