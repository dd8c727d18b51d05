/*
 * Signs a member in to an ES web provider through the base log-in screen. performLogin sends the
 * typed credentials in a request whose listener is this activity, and onSuccess or onError then
 * ends the wait. The base class's two spare buttons are reused to request the provider's register
 * and reset-password pages, each showing progress while its request runs.
 */
package com.albelix.esWeb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.albelix.lambethcouncil.R;
import com.albelix.module.ESWebModule;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.elvezo.GetRegisterUrlRequest;
import app.elvezo.GetResetPasswordUrlRequest;
import app.elvezo.LoginCallback;
import app.elvezo.ResponseCallback;
import app.elvezo.StoredLoginRequest;
import login.BaseLoginActivity;

/**
 * Log-in screen of an ES web provider (ESWebModule): the user name and password go to the
 * module's auth URL; on success the provider's user is stored and the screen ends with result 5,
 * the code the opening screen waits for (request 112). Two extra buttons open the provider's
 * register and reset-password pages.
 */
public class ElveZoActivity extends BaseLoginActivity implements RequestListener {

    /** The editor "done" action submits like the log-in button. */
    public static void attemptLogin(ElveZoActivity activity) {
        submitLogin(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first extra button of the base layout becomes the register button; the second
        // becomes reset password.
        Button register = findViewById(BaseLoginActivity.loginButtonIds[0]);
        register.setText(R.string.es_register);
        register.setVisibility(View.VISIBLE);
        register.setOnClickListener(v -> {
            showProgress();
            // Progress is shown before the request starts, and the callback it is given ends the
            // wait.
            new GetRegisterUrlRequest(getModule().getProviderIdAsString(), new ResponseCallback(this)).execute();
        });
        Button reset = findViewById(BaseLoginActivity.loginButtonIds[1]);
        reset.setText(R.string.es_reset_password);
        reset.setVisibility(View.VISIBLE);
        reset.setOnClickListener(v -> {
            showProgress();
            new GetResetPasswordUrlRequest(getModule().getProviderIdAsString(), new LoginCallback(this)).execute();
        });
    }

    @Override
    public void performLogin() {
        // The activity is the request's listener, so the result comes back to onSuccess or onError
        // below.
        StoredLoginRequest request = new StoredLoginRequest(this);
        // The module must be an ESWebModule, or this cast throws.
        request.urlTemplate = ((ESWebModule) getModule()).getAuthUrl();
        // username and password are the base class's fields, holding what was entered before the
        // log-in started.
        request.userName = username;
        request.password = password;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        // The listener may be called off the main thread, so hiding progress and finishing are
        // posted to the UI thread.
        runOnUiThread(() -> {
            hideProgress();
            setResult(5);
            finish();
        });
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        runOnUiThread(() -> {
            hideProgress();
            // The failure's title and description go into the dialog, and it is shown under the
            // tag loginError.
            ErrorDialogFragment.newInstance(apiException.getErrorTitle(), apiException.getDescription())
                    .show(getFragmentManager(), "loginError");
        });
    }

    /**
     * A log-in failure's title and description, with an OK button.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        public static ErrorDialogFragment newInstance(String title, String description) {
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            // The texts are kept in the fragment's arguments, so the dialog can be rebuilt with
            // them after the activity is recreated.
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("description", description);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("description"))
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }
    }
}
