package app.navigation;

import app.session.AppSession;

import android.content.Intent;

import app.ui.binding.ViewBindingHolder;

import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;

/**
 * The web page set the app language (holder.source, after its language request succeeded): kind 0
 * takes it and restarts at MainActivity in a new, cleared task; any other kind (the request
 * failed) only hides progress.
 */
public final class LogoutTask implements Runnable {
    public final int kind;
    public final ViewBindingHolder holder;

    public LogoutTask(ViewBindingHolder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppSession session = AppSession.getInstance();
                WebFragment host = (WebFragment) holder.target;
                // holder.target must be a WebFragment and holder.source must be a String.
                session.setLanguage(host.getContext(), (String) holder.source);
                host.hideProgress();
                Intent intent = new Intent(host.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The application context is used because it is not an Activity, which is why the
                // new-task flag is needed.
                App.instance.getApplicationContext().startActivity(intent);
                return;
            default:
                ((WebFragment) holder.target).hideProgress();
                return;
        }
    }
}
