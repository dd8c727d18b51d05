/*
 * Provides a shared username-and-password login screen that subclasses complete by implementing
 * performLogin. onCreate inflates the layout, picks up an optional "msg" extra and either binds
 * the form or shows progress. bindViews fills labels from the LoginSettings held in loginConfig,
 * adds configured extra buttons and shows the message in a dialog. submitLogin validates both
 * fields, copies them into the username and password fields and only then calls performLogin,
 * while cancelLogin clears the form, returns result code 5 and closes the screen.
 * createAnalyticsEvent tags events with the module's identity provider and the matching external
 * user.
 */
package login;

import app.actions.ClickDispatcher;

import app.accounts.DialogActionHandler;

import users.ExternalUser;

import app.lambdas.ActivityContext;


import app.session.AppSession;

import app.sso.ActivityHolder;

import mf.UserStore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.login.LoginViewButton;
import com.albelix.module.LoginSettings;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Text from the "msg" intent extra; bindViews shows it in a dialog when it is non-empty.
     */
    public String message;
    /**
     * Its data, when present, is cast to LoginSettings, so it must hold that type.
     */
    public ActivityHolder loginConfig;
    /**
     * Together with settingsRequested this gates bindViews: loaded but not yet requested keeps the
     * form hidden behind progress.
     */
    public Boolean settingsLoaded = false;
    public Boolean settingsRequested = false;
    /**
     * Filled by submitLogin just before performLogin, so subclasses read the validated credentials
     * here.
     */
    public String username = null;
    public String password = null;

    /**
     * Configured extra buttons are placed onto these four views in order, so LoginSettings may
     * list at most four buttons.
     */
    public static final int[] loginButtonIds = new int[]{R.id.gs_login_btn1,R.id.gs_login_btn2,R.id.gs_login_btn3,R.id.gs_login_btn4};
    public BaseLoginActivity() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_login_view);

        ActivityUtils.applyWindowStyle(this, true);
        setupToolbar();
        getSupportActionBar().setTitle(this.getString(R.string.GS_LOGINVIEW_TITLE));

        final Bundle extras = getIntent().getExtras();
        if ( extras != null ) {
            this.message = extras.getString("msg");
        }

        // A new instance starts with settingsLoaded false, so a fresh screen binds its views
        // straight away.
        if ( this.settingsLoaded == false ) {
            bindViews();
        }else{
            showProgress();
        }
    }

    public abstract void performLogin();

    public final void bindViews() {

        if ( this.settingsLoaded && !this.settingsRequested ) {
            this.showProgress();
            return;
        }

        this.hideProgress();

        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view_container);
        if ( linearLayout != null ) {
            linearLayout.setVisibility(View.VISIBLE);
        }

        EditText username = null;
        EditText password = null;

        final Button loginButton  = (Button) findViewById(R.id.gs_login_btn_login);
        if ( loginButton != null ) {
            loginButton.setOnClickListener(new ClickDispatcher(this, 25));
        }

        try {
            username = (EditText)findViewById(R.id.gs_login_username);
        }catch(Exception ex) {
            username = null;
        }
        // A default hint is set first; the branches below may replace it with a configured label.
        username.setHint(this.getString(R.string.bl_username_hint));

        try {
            password = (EditText)findViewById(R.id.gs_login_password);
        }catch(Exception ex) {
            password = null;
        }


        if ( this.loginConfig !=null && this.loginConfig.data != null ) {
            // A configured text is used only when it is non-empty, otherwise a string resource
            // fills in; the getters must not return null because isEmpty is called on their
            // result.
            if (  ((LoginSettings)this.loginConfig.data).getLoginButtonText().isEmpty() ) {
                loginButton.setText( this.getString(R.string.gs_activity_login_title) );
            }else{
                loginButton.setText( ((LoginSettings)this.loginConfig.data).getLoginButtonText() );
            }

            if ( ((LoginSettings) this.loginConfig.data).getUserNameLabel().isEmpty() ) {
                username.setHint(this.getString(R.string.bl_username_hint));
            }else{
                username.setHint(((LoginSettings) this.loginConfig.data).getUserNameLabel());
            }

            if ( ((LoginSettings)this.loginConfig.data).getPasswordLabel().isEmpty() ) {
                password.setHint(this.getString(R.string.bl_password_hint));
            }else{
                password.setHint(((LoginSettings)this.loginConfig.data).getPasswordLabel());
            }
        }else{
            username.setHint(this.getString(R.string.bl_username_hint));
            password.setHint(this.getString(R.string.bl_password_hint));
        }

        // Pressing Done in the password field runs submitLogin through EditorActionHandler kind 0.
        password.setOnEditorActionListener(new EditorActionHandler(this, 0));

        if ( this.loginConfig !=null && this.loginConfig.data != null ) {
            // This delegate list only decides whether extra buttons are shown at all; the buttons
            // themselves come from LoginSettings.buttons.
            final ArrayList options = (ArrayList) ActivityContext.getInstance().delegate;

            if ( ((LoginSettings)this.loginConfig.data).getLoginText() != null ) {
                final TextView titleView = (TextView) findViewById(R.id.title_view);
                titleView.setText( ((LoginSettings)this.loginConfig.data).getLoginText() );
                titleView.setVisibility(View.VISIBLE);
            }

            if ( options != null ) {

                int count = 0;
                // count maps the n-th configured entry onto the n-th id, for example the third
                // entry onto gs_login_btn3, and each button passes its entry to the click
                // dispatcher.
                for( LoginViewButton entry : ((LoginSettings) this.loginConfig.data).buttons ) {
                    final Button btn = (Button) this.findViewById(BaseLoginActivity.loginButtonIds[count]);
                    btn.setText( entry.getLabel() );
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new app.listeners.ClickDispatcher(app.listeners.ClickDispatcher.SELECT_LOGIN_BUTTON, this, entry));
                    count++;
                }
            }
        }

        // message is never cleared, so the dialog appears again whenever the form is bound a
        // second time.
        if ( this.message != null && this.message.length() > 0 ){

            // display some kind of information popup after rendering
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage( this.message )
                    .setTitle( R.string.login );

            builder.setPositiveButton( R.string.ok, new DialogActionHandler(1) );

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        if	( this.getModule() != null && this.getModule().getIdentityProviderId() > 0 ) {
            this.getModule().getIdentityProviderId();
        }

    }

    public static void submitLogin(final BaseLoginActivity activity) {
        EditText username = null;
        EditText password = null;

        try {
            username = (EditText) activity.findViewById(R.id.gs_login_username);
        } catch (Exception ex) {
            username = null;
        }

        // The username is trimmed before the check, so input of only spaces counts as empty; the
        // password below is not trimmed, so a password of spaces passes.
        activity.username = username.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check the username and ensure that it's not empty
        if (activity.username == null || activity.username.length() == 0) {
            // if username is empty, show an error

            activity.showErrorMessage(R.string.gs_activity_login_username_mandatory_error,Gravity.TOP);

            // focus the username input field and show the soft keyboard
            username.requestFocus();
            imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // check the password for validity
            try {
                // The password field is read only once the username is non-empty, and a failed
                // check ends the method without calling performLogin.
                password = (EditText) activity.findViewById(R.id.gs_login_password);
            } catch (Exception ex) {
                password = null;
            }
            activity.password = password.getText().toString();

            // if password is empty, show an error
            if (activity.password == null || activity.password.length() == 0) {
                activity.showErrorMessage(R.string.gs_activity_login_password_mandatory_error,Gravity.TOP);

                // focus the password input field
                password.requestFocus();
                imm.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // hide the soft keyboard
                imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0);

                // performLogin runs before showProgress, so the progress view appears only after
                // it returns; subclasses read this.username and this.password set above.
                activity.performLogin();
                // show progress
                activity.showProgress();

            }
        }
    }

    public final void cancelLogin() {
        EditText usernameField = null;
        EditText passwordField = null;

        try {
            usernameField = (EditText) findViewById(R.id.gs_login_username);
        } catch(Exception ex) {
            usernameField = null;
        }

        // If the username view is missing, the NullPointerException also skips clearing the
        // password, but the closing block below still runs.
        try {
            usernameField.setText(null);

            try {
                passwordField = (EditText) findViewById(R.id.gs_login_password);
            } catch(Exception ex) {
                passwordField = null;
            }
            passwordField.setText(null);
        } catch(NullPointerException ex) {
        }

        // A NullPointerException anywhere in this block skips the remaining steps, finish
        // included.
        try {
            hideProgress();

            Intent res = new Intent();
            setResult(5, res);

            // When launched for a licence check, true is sent on the session's licenceCheckResult
            // before finishing, so its subscribers get a value even when login is cancelled.
            if ( this.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false) ) {
                AppSession.getInstance().licenceCheckResult.onNext(true);
            }

            this.finish();

        } catch(NullPointerException ex) {
        }
    }

    @Override
    public final AnalyticsEvent createAnalyticsEvent() {

        final AnalyticsEvent event;

        event = new AnalyticsEvent();

        event.module = this.getModule();
        // getModule() must be non-null here; the external user's member id is added only when
        // UserStore holds a user for this provider.
        event.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        event.putSourceInfo(this.getSourceInfo());
        final ExternalUser extUser = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (extUser != null) {
            event.putHeadParam(extUser.getMemberId(), "externalIdentityId");
        }

        return event;
    }

}
