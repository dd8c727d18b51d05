package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import kotlin.coroutines.ContinuationInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import stub.AndroidKeyStoreStandIn;
import stub.StubServer;

/**
 * What every test of a job needs: the server stand-in on localhost with the app's server setting
 * pointed at it, the device keystore stand-in, and a way to let the app's background requests
 * and main-thread work run until a condition holds.
 */
public final class StartedApp implements AutoCloseable {

    public final StubServer server;
    public final Context context;

    /** The app's singletons: each test's Application starts with none, as a new process would. */
    private static final String[] SINGLETONS = {
        "app.session.AppSession", "app.dispatch2.AgreementsCallback", "app.auth2.MfaClient", "app.auth2.LogoutSession",
        "app.crash.CrashHandler", "app.lambdas.ActivityContext", "prefs.AppPreferences",
        "com.albelix.database.MFADatabase", "com.albelix.config.repository.ClubRepository",
        "com.albelix.config.repository.ClubDatabase", "com.albelix.aws.repository.CredentialRepository",
        "com.albelix.mfFavourite.repository.FavouriteRepository", "com.albelix.appUser.repository.AppUserRepository",
        "com.albelix.IAP.repository.SubscriptionRepository", "com.albelix.IAP.repository.IapDatabase",
        "com.albelix.utils.LoginFlowController", "com.albelix.utils.AuthRequestManager",
        "com.albelix.utils.AppSyncSubscriptionManager", "com.albelix.utils.AppSyncClientHolder", "com.albelix.utils.AppInstallationManager",
        "com.albelix.welveTra.modal.AppCapabilities", "com.albelix.crashTracker.CrashDatabase",
        "com.mfa.httpclient.HttpClient",
    };

    static void forgetSingletons() {
        for (String name : SINGLETONS) {
            try {
                for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)
                            && !f.getType().isPrimitive() && f.getType().getName().startsWith(name.substring(0, name.indexOf('.')))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // a class that is not built, or has no such field
            }
        }
        forgetPendingUiDispatch();
    }

    /**
     * Compose's main-thread dispatcher is process-wide too. The run that it had posted to the main
     * looper (and its frame callback) when the last test ended went with that looper's queue, and
     * its flags would hold back every later dispatch, the global snapshot manager's among them
     * (state changes that never recompose, effects that never start). Its work stays queued: the
     * next dispatch runs it.
     */
    private static void forgetPendingUiDispatch() {
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        try {
            synchronized (field(dispatcher, "lock").get(dispatcher)) {
                field(dispatcher, "scheduledTrampolineDispatch").setBoolean(dispatcher, false);
                field(dispatcher, "scheduledFrameDispatch").setBoolean(dispatcher, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Object owner, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public StartedApp() {
        forgetSingletons();
        AndroidKeyStoreStandIn.install();
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit()
                .putString("settings_server_url", server.url()).commit();
        // The device is online (Robolectric's network has no internet capability of its own).
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper and waits (real time, for the HTTP threads) until the condition holds. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** The activity that the given one started next (waiting for it), built and resumed, or null. */
    public static Activity next(Activity from, long timeoutMs) {
        return next(from, timeoutMs, false);
    }

    /** The same, with the intent passed through a Parcel first when asked, as a device hands it on. */
    public static Activity next(Activity from, long timeoutMs, boolean throughParcel) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        if (next[0] == null) return null;
        Intent intent = throughParcel ? Screens.throughParcel(next[0]) : next[0];
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
