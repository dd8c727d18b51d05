package com.albelix.utils;

import android.content.Context;
import android.content.Intent;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import org.parceler.Parcels;

/**
 * What a screen gives the log-in and licence flow (AuthRequestManager.start) to hear how it ends.
 * Only a passed check lets the screen's action go ahead (handleAction); a failed one leaves it
 * stopped. The flow's page requests (a log-in page, the loading state) are served on the screen
 * the flow was started from.
 */
public interface AuthCallback extends WebActionListener {

    void handleAction(AuthAction action);

    /** The check passed: the action goes ahead with the flow's result. */
    default void onSuccess(Object result) {
        handleAction(new AuthAction(result));
    }

    /** The check failed: nothing goes ahead. */
    default void onFailure() {
    }

    /** A granted permission lets the action go ahead. */
    @Override
    default void handleAction(PermissionResponse response) {
        if (response != null && Boolean.TRUE.equals(response.granted)) handleAction(new AuthAction(response));
    }

    @Override
    default void setLoading(boolean loading) {
        Object context = AuthRequestManager.getInstance().context;
        if (context instanceof BaseActivity) {
            if (loading) ((BaseActivity) context).showProgress();
            else ((BaseActivity) context).hideProgress();
        }
    }

    @Override
    default void updateToken(String token) {
    }

    /** Opens the flow's page (such as the log-in page) in the app's web screen. */
    @Override
    default void openWebUrl(String url) {
        Object context = AuthRequestManager.getInstance().context;
        if (!(context instanceof Context) || url == null) return;
        WebModule module = new WebModule();
        module.setWebViewUrl(url);
        Intent intent = new Intent((Context) context, ActivityWebView.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
        ((Context) context).startActivity(intent);
    }

    /** The check was refused: its title and message show on the screen the flow was started from. */
    @Override
    default void openExternalUrl(String title, String message) {
        Object context = AuthRequestManager.getInstance().context;
        if (context instanceof BaseActivity) ((BaseActivity) context).openExternalUrl(title, message, null);
    }

    @Override
    default void openPaywall() {
    }
}
