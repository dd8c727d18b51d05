package com.albelix.welveTra;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.home2.HomeScreenResponseHandler;
import app.session.AppSession;
import support.StartedApp;

/** What the tests of part 7 share: the club's home screen as the app loads it, a tile's screen, a row's tap, a screen's texts. */
public final class Part7 {
    private Part7() {
    }

    /**
     * The club chosen and its home screen loaded by the app's own request (which stores the GS
     * settings of the home screen); the tiles' modules.
     */
    public static List<Module> homeModules(StartedApp app) {
        // What the start's app config leaves: the member API (the SL back end) under /sl.
        app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        AppSession.getInstance().setClubId(1);
        List<Object> done = new ArrayList<>();
        HomeScreenResponseHandler home = new HomeScreenResponseHandler(new RequestListener() {
            @Override
            public void onSuccess(ApiRequest request, Object result) {
                done.add(result);
            }

            @Override
            public void onError(ApiRequest request, ApiException error) {
                done.add(error);
            }
        });
        home.tiles = new ArrayList<>();
        home.url = app.server.url() + "/proxy/mob/homeScreen/1";
        home.execute();
        StartedApp.await(() -> !done.isEmpty(), 10000);
        List<Module> modules = new ArrayList<>();
        for (Object tile : home.tiles) {
            if (((HomeTile) tile).linkedModule != null) modules.add(((HomeTile) tile).linkedModule);
        }
        return modules;
    }

    /** The intent that the home screen's tile of the module opens. */
    public static Intent tile(StartedApp app, long moduleId) {
        for (Module module : homeModules(app)) {
            if (module.getId() != null && module.getId() == moduleId) return DeepLinkIntentFactory.buildModuleIntent(app.context, module);
        }
        throw new AssertionError("no tile of module " + moduleId);
    }

    /** The screen of the intent, created and resumed. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap on the row of the list at the position (laid out first). */
    public static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The log-in screen that the activity opened, filled in and sent; its result handed back to the activity. */
    public static void logIn(Activity from, int userField, int passwordField, int button, String user, String password) {
        Activity login = StartedApp.next(from, 5000);
        if (login == null) throw new AssertionError("no log-in screen");
        ((android.widget.EditText) login.findViewById(userField)).setText(user);
        ((android.widget.EditText) login.findViewById(passwordField)).setText(password);
        login.findViewById(button).performClick();
        if (!StartedApp.await(login::isFinishing, 10000)) throw new AssertionError(texts(login));
        org.robolectric.Shadows.shadowOf(from).receiveResult(login.getIntent(), org.robolectric.Shadows.shadowOf(login).getResultCode(),
                org.robolectric.Shadows.shadowOf(login).getResultIntent());
    }

    /** The texts that the screen shows, each followed by '|'. */
    public static String texts(Activity activity) {
        return support.Screens.texts(activity);
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }
}
