/*
 * Runs on a WebFragmentAlt host after its language request finishes. It either applies the
 * language and restarts the app, or only clears the progress indicator.
 */
package app.navigation;

import app.session.AppSession;

import android.content.Intent;

import app.ui.binding.ViewBindingHolder;

import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;

/**
 * Same flow as LogoutTask, but for WebFragmentAlt hosts; kind 0 takes the language set and
 * restarts at MainActivity.
 */
public final class SessionExpiredTask implements Runnable {
    public final int kind;
    public final ViewBindingHolder holder;

    public SessionExpiredTask(ViewBindingHolder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppSession session = AppSession.getInstance();
                WebFragmentAlt host = (WebFragmentAlt) holder.target;
                // The language is saved before progress is hidden and before MainActivity is
                // launched.
                session.setLanguage(host.getContext(), (String) holder.source);
                host.hideProgress();
                Intent intent = new Intent(host.getContext(), MainActivity.class);
                // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
                // drops the existing back stack, so the user cannot navigate back to the old
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                App.instance.getApplicationContext().startActivity(intent);
                return;
            default:
                ((WebFragmentAlt) holder.target).hideProgress();
                return;
        }
    }
}
