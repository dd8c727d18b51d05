package support;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.zzam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-ins for what the video player needs from the device and that a JVM has not: the GL
 * version probe (native EGL) behind the player's floating hearts surface, and Play services' cast
 * framework (a dynamite module), here a cast context whose session manager keeps its listeners
 * and finds no cast device, so no session is ever current.
 */
public final class PlayerStandIns {
    private PlayerStandIns() {
    }

    /** Rajawali's capability probe: the device offers OpenGL ES 2, without asking EGL. */
    @Implements(className = "org.rajawali3d.util.Capabilities")
    public static class GlVersion {
        @Implementation
        protected static int getGLESMajorVersion() {
            return 2;
        }
    }

    /** The shared cast context: made without the cast module, with one session manager. */
    @Implements(CastContext.class)
    public static class Cast {
        private static CastContext shared;
        private SessionManager sessionManager;

        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> providers,
                                       com.google.android.gms.internal.cast.zzbd router,
                                       com.google.android.gms.cast.internal.zzn client) {
            sessionManager = new SessionManager((zzam) null, context);
        }

        @Implementation
        protected static CastContext getSharedInstance(Context context) {
            if (shared == null) {
                shared = ReflectionHelpers.callConstructor(CastContext.class,
                        ClassParameter.from(Context.class, context.getApplicationContext()),
                        ClassParameter.from(CastOptions.class, null), ClassParameter.from(List.class, new ArrayList<>()),
                        ClassParameter.from(com.google.android.gms.internal.cast.zzbd.class, null),
                        ClassParameter.from(com.google.android.gms.cast.internal.zzn.class, null));
            }
            return shared;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }
    }

    /** The cast sessions: none, as no cast device is near; listeners are kept until removed. */
    @Implements(SessionManager.class)
    public static class Sessions {
        public final List<SessionManagerListener<?>> listeners = new ArrayList<>();

        @Implementation
        protected CastSession getCurrentCastSession() {
            return null;
        }

        @Implementation
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add(listener);
        }

        @Implementation
        protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.remove(listener);
        }

        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
        }
    }
}
