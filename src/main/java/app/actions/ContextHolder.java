package app.actions;

import android.content.Context;

/**
 * Holds a context for work that runs later: the application context given to providers, or the
 * screen that posted a task (host).
 */
public final class ContextHolder {
    public final Context value;

    public ContextHolder(Context value) {
        this.value = value;
    }

    public Context getHost() {
        return value;
    }
}
