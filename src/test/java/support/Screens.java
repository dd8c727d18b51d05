package support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import app.hometile.PressableView;
import app.session.ClubService;
import club.Club;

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

    /** The intent written to a Parcel and read back, as a device hands it to another screen. */
    public static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The activity that the given one started next (waiting for it), built and resumed from its intent passed through a Parcel, or null. */
    public static Activity nextThroughParcel(Activity from, long timeoutMs) {
        return StartedApp.next(from, timeoutMs, true);
    }

    /**
     * The home screen as a user reaches it: the splash, with the club chosen on an earlier run
     * (Lambeth Leisure Centre), then the main screen once it shows the tile of the given name.
     */
    public static Activity home(StartedApp app, String tile) {
        ClubService.setAsDefaultClub(new Club(1, "Lambeth Leisure Centre", "SE11 5HL", "London",
                "1 Kennington Lane", "GB", null, "acc-1"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = StartedApp.next(splash, 20000);
        assertNotNull(String.valueOf(app.server.log), main);
        assertTrue(texts(main), StartedApp.await(() -> tile(main, tile) != null, 10000));
        return main;
    }

    /**
     * The home screen on a first start, as the README's start reaches it: the splash, the club
     * search (the first club found for "brixton" chosen), then the main screen once it shows the
     * tile of the given name.
     */
    public static Activity firstStart(StartedApp app, String tile) {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (current != null && !(current instanceof ClubSearchActivity)) current = StartedApp.next(current, 20000);
        assertNotNull(String.valueOf(app.server.log), current);
        ListView list = ((ClubSearchActivity) current).listView;
        ((ClubSearchActivity) current).searchView.setQuery("brixton", true);
        assertTrue(StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        while (current != null && !(current instanceof MainActivity)) current = StartedApp.next(current, 20000);
        Activity main = current;
        assertNotNull(String.valueOf(app.server.log), main);
        assertTrue(texts(main), StartedApp.await(() -> tile(main, tile) != null, 10000));
        return main;
    }

    /**
     * The toolbar home on a first start, as the README tells: the app config's full-screen, bottom
     * bar and profile tab switches off, then the main screen once it shows the tile.
     */
    public static MainActivity toolbarHomeFirstStart(StartedApp app, String tile) throws Exception {
        app.server.table("appConfig").put("current", new JSONObject(app.server.table("appConfig").get("current").toString())
                .put("SHARED_PREFERENCE_FULL_SCREEN", false).put("SHARED_PREFERENCE_BOTTOM_NAVIGATION", false)
                .put("SHARED_PREFERENCE_EXTRA_PROFILE_TAB", false).toString());
        return (MainActivity) firstStart(app, tile);
    }

    /** Opens the main screen's drawer and taps its item once it shows it. */
    public static void tapInDrawer(MainActivity main, String item) {
        // The drawer opens at once: Robolectric draws no frames for its slide.
        main.drawerLayout.openDrawer(android.view.Gravity.START, false);
        assertTrue(StartedApp.await(() -> texts(main.getNavigationView()).contains(item + "|"), 5000));
        tap(main.getNavigationView(), item);
    }

    /** The home tile's touch overlay, whose description is its module's name, or null. */
    public static View tile(Activity home, String name) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) if (v instanceof PressableView) return v;
        return null;
    }

    /** Presses the view by touch: down, then up. */
    public static void press(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Touches the screen where the view is drawn, as a finger would: the window is laid out, the
     * view must show there with a size, and down then up go to the window at the middle of what
     * shows of it, so that whatever lies on top there gets them.
     */
    public static void touch(View v) {
        View root = v.getRootView();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(v + " is not drawn on the window", StartedApp.await(() -> {
            root.requestLayout();
            return v.isShown() && v.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0;
        }, 5000));
        long now = SystemClock.uptimeMillis();
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The member pulls the refresh layout down from its top by touch, as far as the screen allows,
     * and lets go; the spinner's animation is then ended (Robolectric runs no view's own
     * animation), which starts the refresh.
     */
    public static void pullToRefresh(ViewGroup swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 600; y += 30) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i).getAnimation() != null) animationEnd.invoke(swipe.getChildAt(i));
    }

    /** Touches, where it is drawn, the view that shows exactly the text. */
    public static void touch(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        touch(v);
    }

    /** Presses the home tile by touch (down, then up) and returns the screen that it opens, built and resumed. */
    public static Activity pressTile(Activity home, String name) {
        View tile = tile(home, name);
        assertNotNull(name, tile);
        press(tile);
        Activity screen = StartedApp.next(home, 10000);
        assertNotNull("tile " + name + " opened nothing", screen);
        return screen;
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

    /** Taps the row of the screen's list that shows the text, once the list is laid out (as on a device) and shows it. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        assertTrue(texts(list), StartedApp.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return find(list, text) != null;
        }, 10000));
        tap(list, text);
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

    /**
     * The Compose semantics roots under the view, each laid out first as Compose's test rule does
     * (Robolectric draws nothing, and a lazy list composes its rows only when measured).
     */
    private static List<SemanticsNode> composeRoots(View v, List<SemanticsNode> into) {
        if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
        if (v instanceof ViewRootForTest) into.add(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) composeRoots(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    private static void composeTexts(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        List<String> said = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (said != null) for (String t : said) b.append(t).append('|');
        for (SemanticsNode child : node.getChildren()) composeTexts(child, b);
    }

    /** The texts (and content descriptions) that the activity's Compose views show, each between '|'s. */
    public static String composeTexts(Activity a) {
        return composeTexts(a.getWindow().getDecorView());
    }

    /** The texts that the Compose views under the view (a dialog's window, say) show, each between '|'s. */
    public static String composeTexts(View v) {
        StringBuilder b = new StringBuilder("|");
        for (SemanticsNode root : composeRoots(v, new ArrayList<>())) composeTexts(root, b);
        return b.toString();
    }

    /** Waits (at most 10 s) until the activity's Compose views show the text. */
    public static boolean composeShows(Activity a, String text) {
        return StartedApp.await(() -> composeTexts(a).contains(text), 10000);
    }

    /** The Compose nodes under the node (itself first) that have the action. */
    private static void withAction(SemanticsNode node, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, List<SemanticsNode> into) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), key) != null) into.add(node);
        for (SemanticsNode child : node.getChildren()) withAction(child, key, into);
    }

    /** Clicks the first innermost clickable Compose node that shows the text; false when there is none. */
    public static boolean composeClick(Activity a, String text) {
        SemanticsNode node = composeClickable(a, text);
        return node != null && composeClick(node);
    }

    /** Clicks the node (a clickable one). */
    @SuppressWarnings("unchecked")
    public static boolean composeClick(SemanticsNode node) {
        return ((AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
    }

    /** The first innermost clickable Compose node that shows the text (with a null text: that shows none), or null. */
    public static SemanticsNode composeClickable(Activity a, String text) {
        for (SemanticsNode root : composeRoots(a.getWindow().getDecorView(), new ArrayList<>())) {
            SemanticsNode found = composeClickable(root, text);
            if (found != null) return found;
        }
        return null;
    }

    public static SemanticsNode composeClickable(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composeClickable(child, text);
            if (found != null) return found;
        }
        StringBuilder b = new StringBuilder("|");
        composeTexts(node, b);
        boolean shows = text == null ? b.length() == 1 : b.toString().contains("|" + text + "|");
        return shows && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? node : null;
    }

    /** Types the texts into the activity's Compose text fields, in their order on the screen, once it shows them. */
    @SuppressWarnings("unchecked")
    public static void composeType(Activity a, String... texts) {
        List<SemanticsNode> fields = new ArrayList<>();
        assertTrue(texts.length + " fields in " + composeTexts(a), StartedApp.await(() -> {
            fields.clear();
            for (SemanticsNode root : composeRoots(a.getWindow().getDecorView(), new ArrayList<>())) withAction(root, SemanticsActions.INSTANCE.getSetText(), fields);
            return fields.size() >= texts.length;
        }, 10000));
        for (int i = 0; i < texts.length; i++) {
            ((AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>>) SemanticsConfigurationKt.getOrNull(
                    fields.get(i).getConfig(), SemanticsActions.INSTANCE.getSetText())).getAction().invoke(new AnnotatedString(texts[i], new ArrayList<>()));
            StartedApp.await(() -> false, 50);
        }
    }
}
